package com.garvatro.components.core

import com.garvatro.components.core.common.components.RememberMeAccountStatus
import com.garvatro.components.core.common.components.StoredCardRememberMeAuthentication
import com.garvatro.components.core.ui.model.RememberMeConsentContent
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.merchantstoredcards.model.StoredCardConsentResult
import com.garvatro.components.rememberme.CheckoutRememberMe
import kotlinx.coroutines.flow.first

/**
 * The stored-card row's submit gate: with no known account the row's own consent decides; after the
 * prompt was dismissed the row pays saving nothing (its consent fields stay hidden behind the known
 * account); otherwise the customer authenticates first, and only an authenticated customer proceeds.
 */
internal class CollectDismissJob(
    private val auth: StoredCardRememberMeAuthentication,
    private val original: RememberMeConsentContent,
) : suspend () -> StoredCardConsentResult {
    override suspend fun invoke(): StoredCardConsentResult {
        if (auth.accountStatus.value == RememberMeAccountStatus.UNKNOWN) return original.validateForSubmission()
        if (auth.dismissed.value) return StoredCardConsentResult(proceed = true)
        auth.startAuthentication()
        auth.authenticating.first { !it }
        return StoredCardConsentResult(proceed = auth.authenticated.value)
    }
}

/** A known account is valid, as authentication covers it; otherwise the row's own consent decides. */
internal class CollectAuthenticationJob(
    private val auth: StoredCardRememberMeAuthentication,
    private val original: RememberMeConsentContent,
) : suspend () -> Boolean {
    override suspend fun invoke(): Boolean =
        auth.accountStatus.value != RememberMeAccountStatus.UNKNOWN && !auth.dismissed.value || original.isValid()
}

/**
 * Implicit consent: the typed remember-me fields are validated unless the customer opted out; an
 * error is shown and stops the submit.
 */
internal class RememberMeFieldErrorJob(
    private val rememberMe: CheckoutRememberMe,
    private val reportFieldError: (CheckoutError) -> Unit,
) : suspend () -> StoredCardConsentResult {
    override suspend fun invoke(): StoredCardConsentResult = validate(rememberMe, reportFieldError, implicitConsent = true)
}

/** Explicit consent: the same. */
internal class RememberMeFieldErrorFlow(
    private val rememberMe: CheckoutRememberMe,
    private val reportFieldError: (CheckoutError) -> Unit,
) : suspend () -> StoredCardConsentResult {
    override suspend fun invoke(): StoredCardConsentResult = validate(rememberMe, reportFieldError)
}

internal class ObserveRememberMeJob(private val rememberMe: CheckoutRememberMe) : suspend () -> Boolean {
    override suspend fun invoke(): Boolean = rememberMe.isValid(implicitConsent = true)
}

internal class ObserveRememberMeFlow(private val rememberMe: CheckoutRememberMe) : suspend () -> Boolean {
    override suspend fun invoke(): Boolean = rememberMe.isValid()
}

private suspend fun validate(
    rememberMe: CheckoutRememberMe,
    reportFieldError: (CheckoutError) -> Unit,
    implicitConsent: Boolean = false,
): StoredCardConsentResult = rememberMe.validate(implicitConsent).fold(
    onSuccess = { authorization -> StoredCardConsentResult(proceed = true, consumerAuthorization = authorization) },
    onFailure = { error ->
        (error as? CheckoutError)?.let(reportFieldError)
        StoredCardConsentResult(proceed = false)
    },
)
