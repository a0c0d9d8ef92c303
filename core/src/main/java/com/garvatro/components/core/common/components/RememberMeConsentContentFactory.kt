/*
 * Builds the composable slot bundles for remember-me consent shown around a pay button, for both
 * stored-card and new-card checkout. createRememberMeConsentContent maps a consent type to a base
 * RememberMeConsentContent with its error and observe jobs. createBlendedRememberMeConsent derives
 * a stored-card variant and a new-card variant from base contents, and adds a wrapper that swaps
 * in the authentication view. Every variant reads the state flows of one shared
 * StoredCardRememberMeAuthentication (accountStatus, dismissed, authenticating,
 * authenticationMode), so the UI recomposes as that object changes.
 */
package com.garvatro.components.core.common.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.garvatro.components.core.CollectAuthenticationJob
import com.garvatro.components.core.CollectDismissJob
import com.garvatro.components.core.ObserveRememberMeFlow
import com.garvatro.components.core.ObserveRememberMeJob
import com.garvatro.components.core.RememberMeFieldErrorFlow
import com.garvatro.components.core.RememberMeFieldErrorJob
import com.garvatro.components.core.ui.model.BlendedRememberMeConsent
import com.garvatro.components.core.ui.model.RememberMeConsentContent
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.model.paymentsession.StoredCardConsentType
import com.garvatro.components.rememberme.CheckoutRememberMe
import com.garvatro.components.rememberme.model.CustomerInfo
import com.garvatro.components.ui.utils.extensions.toCardScheme

internal fun createBlendedRememberMeConsent(
    rememberMe: CheckoutRememberMe,
    consentType: StoredCardConsentType,
    prefilled: CustomerInfo?,
    isEmbeddedInFlow: Boolean,
    reportFieldError: (error: CheckoutError) -> Unit,
    onOptOut: () -> Unit,
    storedCardRememberMeAuthentication: StoredCardRememberMeAuthentication,
): BlendedRememberMeConsent {
    // The base content uses the caller's consent type, so the stored-card variant keeps either
    // implicit or explicit slots.
    val base = createRememberMeConsentContent(
        rememberMe,
        consentType,
        prefilled,
        isEmbeddedInFlow,
        reportFieldError,
        onOptOut,
    )
    // The stored-card footer is only the fallback for the default-row slot; the base default-row
    // content wins while the account status is UNKNOWN.
    val standard = base.decorateConsentContent(storedCardRememberMeAuthentication) {
        rememberMe.StoredCardConsentFooterView()
    }
    // The new-card variant is always built as EXPLICIT, whatever consentType is passed, and then
    // gets its above-button slot replaced.
    val newCard = createRememberMeConsentContent(
        rememberMe,
        StoredCardConsentType.EXPLICIT,
        prefilled,
        isEmbeddedInFlow,
        reportFieldError,
        onOptOut,
    ).withNewCardSlot(
        rememberMe,
        prefilled,
        storedCardRememberMeAuthentication,
    )
    // The list footer is omitted when the discreet UI is configured.
    val listFooter: (@Composable () -> Unit)? =
        if (rememberMe.configuration()?.discreetUi == true) null else { { rememberMe.StoredCardListConsentFooterView() } }
    // The last argument wraps the checkout content: while authenticating is true, the
    // authentication view replaces the content entirely; otherwise the content is drawn unchanged.
    return BlendedRememberMeConsent(
        storedCardRememberMeAuthentication,
        standard,
        newCard,
        listFooter,
        { content ->
            val authenticating by storedCardRememberMeAuthentication.authenticating.collectAsState()
            val mode by storedCardRememberMeAuthentication.authenticationMode.collectAsState()

            // Keyed on authenticating, so cardToVerify() is read again each time the flag flips,
            // not on every recomposition.
            val instrument = remember(authenticating) { storedCardRememberMeAuthentication.cardToVerify() }
            when {
                authenticating -> {
                    // last4 and scheme are null when no card is returned; the boolean is true only
                    // for ACCOUNT mode, and each callback forwards to the shared authentication
                    // object.
                    rememberMe.StoredCardAuthenticationView(
                        instrument?.last4,
                        instrument?.scheme?.let(String::toCardScheme),
                        mode == StoredCardRememberMeAuthentication.AuthenticationMode.ACCOUNT,
                        { storedCardRememberMeAuthentication.onChangeTapped() },
                        { storedCardRememberMeAuthentication.dismiss() },
                        { storedCardRememberMeAuthentication.onAuthenticated() },
                    )
                }

                else -> content()
            }
        },
    )
}

// Adapts the consent content for a stored-card row: consent slots are only shown while no account is known.
private fun RememberMeConsentContent.decorateConsentContent(
    storedCardAuth: StoredCardRememberMeAuthentication,
    payButtonContent: @Composable () -> Unit,
): RememberMeConsentContent {
    // Positional copy: consent type, above-button slot, default-row slot, list-row slot, then the
    // dismiss and authentication jobs in place of the original jobs.
    return copy(
        consentType,
        wrapWithoutKnownAccount(
            storedCardAuth,
            abovePayButton,
        ),
        {
            val accountStatus by storedCardAuth.accountStatus.collectAsState()
            // For example, status UNKNOWN renders the original default-row content, and any other
            // status renders payButtonContent.
            val usingDefaultCard = accountStatus == RememberMeAccountStatus.UNKNOWN
            when {
                usingDefaultCard -> belowPayButtonOnDefaultRow()
                else -> payButtonContent()
            }
        },
        belowPayButtonOnListRow?.let { originalList ->
            wrapWithoutKnownAccount(
                storedCardAuth,
                originalList,
            )
        },
        CollectDismissJob(storedCardAuth, this),
        CollectAuthenticationJob(storedCardAuth, this),
    )
}

private fun RememberMeConsentContent.withNewCardSlot(
    rememberMe: CheckoutRememberMe,
    prefilledCustomerInfo: CustomerInfo?,
    storedCardAuth: StoredCardRememberMeAuthentication,
): RememberMeConsentContent {
    // Only abovePayButton changes; the explicit consent view gets dismissed.not(), so once
    // dismissed turns true it receives false.
    return copy(
        abovePayButton = {
            val dismissed by storedCardAuth.dismissed.collectAsState()
            rememberMe.StoredCardExplicitConsentView(
                prefilledCustomerInfo,
                dismissed.not(),
            )
        },
    )
}

/**
 * The returned lambda collects accountStatus when composed and renders nothing for any status
 * other than UNKNOWN.
 */
private fun wrapWithoutKnownAccount(
    storedCardAuth: StoredCardRememberMeAuthentication,
    content: @Composable () -> Unit,
): @Composable () -> Unit = {
    when (storedCardAuth.accountStatus.collectAsState().value) {
        RememberMeAccountStatus.UNKNOWN -> content()
        else -> Unit
    }
}

internal fun createRememberMeConsentContent(
    rememberMe: CheckoutRememberMe,
    consentType: StoredCardConsentType,
    prefilled: CustomerInfo?,
    isEmbeddedInFlow: Boolean,
    reportFieldError: (error: CheckoutError) -> Unit,
    onOptOut: () -> Unit,
): RememberMeConsentContent = when (consentType) {
    // Implicit consent puts the fields above the button and terms in both rows; the list-row terms
    // call passes an extra false.
    StoredCardConsentType.IMPLICIT -> RememberMeConsentContent(
        consentType,
        { rememberMe.ImplicitConsentFieldsView(prefilled, { }) },
        { rememberMe.ImplicitConsentTermsView(isEmbeddedInFlow, onOptOut) },
        { rememberMe.ImplicitConsentTermsView(isEmbeddedInFlow, onOptOut, false) },
        RememberMeFieldErrorJob(rememberMe, reportFieldError),
        ObserveRememberMeJob(rememberMe),
    )

    // Explicit consent has no list-row slot and uses the flow-based error and observe helpers
    // instead of the job-based ones.
    StoredCardConsentType.EXPLICIT -> RememberMeConsentContent(
        consentType,
        { rememberMe.StoredCardExplicitConsentView(prefilled) },
        { rememberMe.StoredCardConsentFooterView() },
        null,
        RememberMeFieldErrorFlow(rememberMe, reportFieldError),
        ObserveRememberMeFlow(rememberMe),
    )
}
