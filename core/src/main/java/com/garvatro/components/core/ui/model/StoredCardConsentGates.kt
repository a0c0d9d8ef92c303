package com.garvatro.components.core.ui.model

import com.garvatro.components.merchantstoredcards.model.StoredCardConsentGate

/** The gate the stored-card list asks before it pays with a row. */
internal fun RememberMeConsentContent.toConsentGate(): StoredCardConsentGate =
    StoredCardConsentGate(validateForSubmission, isValid)
