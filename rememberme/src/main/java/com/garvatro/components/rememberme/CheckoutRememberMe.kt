package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.di.RememberMeDependencies
import com.garvatro.components.rememberme.model.RememberMeComponentConfig
import com.garvatro.components.rememberme.model.RememberMeScreen
import com.garvatro.components.rememberme.rememberme.RememberMeViewRenderer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

/**
 * The remember-me component: its views (from [RememberMeViewRenderer]) and what the host reads at
 * submit time. Built by [CheckoutRememberMeFactory].
 */
class CheckoutRememberMe internal constructor(
    private val dependencies: RememberMeDependencies,
) : RememberMeViewRenderer(dependencies) {

    /** The current configuration; its card configuration is cleared once the user leaves the flow. */
    fun configuration(): RememberMeComponentConfig? = dependencies.configRepository().flow.value

    /** The screen the remember-me flow shows; null before its view has been shown. */
    fun currentScreen(): RememberMeScreen? = dependencies.screenRepository().state

    /**
     * Checks the save-card details: those of the ticked box, or with [implicitConsent] those typed
     * (or prefilled) unless the customer opted out. Nothing to save gives success(null); valid
     * details give the consumer authorization token that carries them; invalid ones show their
     * errors, are reported through onError, and give the failure.
     */
    suspend fun validate(implicitConsent: Boolean = false): Result<String?> =
        dependencies.saveCardViewStateRepository().validate(implicitConsent)

    /** Whether [validate] would succeed, without showing anything. */
    fun isValid(implicitConsent: Boolean = false): Boolean = dependencies.saveCardViewStateRepository().isValid(implicitConsent)

    /** The customer opts out of implicit consent: nothing is saved. */
    fun optOut() = dependencies.saveCardViewStateRepository().optOut()

    /**
     * Whether the consent email, typed or prefilled, has an account: the implicit fields record it,
     * and the explicit form asks for authentication.
     */
    val isAccountAvailable: Flow<Boolean>
        get() = merge(
            dependencies.isAccountAvailableRepository().flow,
            dependencies.screenEventNavigationRepository().flow.map { it == RememberMeScreen.Authentication },
        )

    /** Looks up whether the prefilled email has an account; the implicit consent views react to the answer. */
    suspend fun checkPrefilledData() {
        val email = dependencies.saveCardViewStateRepository().email()
        if (email.isNotBlank()) dependencies.checkIsAccountAvailablePrefilledUseCase()(email)
    }
}
