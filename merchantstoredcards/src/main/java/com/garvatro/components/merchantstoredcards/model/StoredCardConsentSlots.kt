package com.garvatro.components.merchantstoredcards.model

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable

/**
 * Merchant composable slots rendered above and below the Pay button.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
data class StoredCardConsentSlots(
    val abovePayButton: (@Composable () -> Unit)? = null,
    val belowPayButton: (@Composable () -> Unit)? = null
)
