package com.garvatro.components.core.ui.model

import androidx.compose.runtime.Composable
import com.garvatro.components.interfaces.model.paymentsession.StoredCardConsentType
import com.garvatro.components.merchantstoredcards.model.StoredCardConsentResult

/**
 * Normalised remember-me block for merchant stored cards and blended list rows.
 */
internal data class RememberMeConsentContent(
    val consentType: StoredCardConsentType,
    val abovePayButton: @Composable () -> Unit,
    val belowPayButtonOnDefaultRow: @Composable () -> Unit,
    val belowPayButtonOnListRow: (@Composable () -> Unit)?,
    val validateForSubmission: suspend () -> StoredCardConsentResult,
    val isValid: suspend () -> Boolean,
)
