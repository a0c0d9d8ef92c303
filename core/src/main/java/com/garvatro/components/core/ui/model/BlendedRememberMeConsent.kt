/*
 * Groups the consent content for a stored-card row and a new-card row with an optional list footer
 * and a host composable.
 */
package com.garvatro.components.core.ui.model

import androidx.compose.runtime.Composable
import com.garvatro.components.core.common.components.StoredCardRememberMeAuthentication

/**
 * contentHost is given the list body as a composable and decides where it renders.
 */
internal data class BlendedRememberMeConsent(
    val storedCardRememberMeAuthentication: StoredCardRememberMeAuthentication,
    val storedCardRow: RememberMeConsentContent,
    val newCardRow: RememberMeConsentContent,
    val listFooter: (@Composable () -> Unit)?,
    val contentHost: @Composable (listBody: @Composable () -> Unit) -> Unit,
)
