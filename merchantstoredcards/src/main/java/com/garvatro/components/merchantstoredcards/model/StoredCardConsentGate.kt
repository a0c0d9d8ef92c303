package com.garvatro.components.merchantstoredcards.model

import androidx.annotation.RestrictTo

/**
 * Consent gate for a selected stored card: validation before submission and the
 * current validity state.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
data class StoredCardConsentGate(
    val validateForSubmission: suspend () -> StoredCardConsentResult,
    val isValid: suspend () -> Boolean
)
