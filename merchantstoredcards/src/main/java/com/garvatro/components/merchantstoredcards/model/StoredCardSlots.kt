package com.garvatro.components.merchantstoredcards.model

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable

/**
 * Bundle of every customisation slot exposed by the stored-card list. All slots default to null.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
data class StoredCardSlots(
    val newCardView: (@Composable () -> Unit)? = null,
    val defaultRowConsent: StoredCardConsentSlots? = null,
    val storedCardRowConsent: StoredCardConsentSlots? = null,
    val newCardRowConsent: StoredCardConsentSlots? = null,
    val listConsentFooter: (@Composable () -> Unit)? = null,
    /**
     * Optional wrapper that receives the content to host and composes it.
     */
    val contentHost: (@Composable (content: @Composable () -> Unit) -> Unit)? = null,
)
