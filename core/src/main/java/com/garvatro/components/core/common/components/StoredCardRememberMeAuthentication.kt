/*
 * Keeps the remember-me authentication of a stored-card row as five StateFlows that only this
 * class writes. startAuthentication clears authenticated and raises authenticating; then either
 * onAuthenticated or dismiss lowers authenticating and sets its own end flag. The mode starts at
 * CARD, and onChangeTapped moves it to ACCOUNT; nothing here moves it back. The account status
 * stays UNKNOWN until onAccountStatus is given another value. The card to verify is read through
 * the selectedCard lambda at each call, so it follows whatever is selected at that moment.
 */
package com.garvatro.components.core.common.components

import com.garvatro.components.interfaces.model.paymentsession.StoredCardInstrument
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The remember-me authentication of a stored-card row: while [authenticating], the row shows the
 * authentication view for [cardToVerify]; it ends authenticated, or dismissed.
 */
internal class StoredCardRememberMeAuthentication(
    private val selectedCard: () -> StoredCardInstrument?,
) {
    enum class AuthenticationMode { ACCOUNT, CARD }

    private val mutableAuthenticating = MutableStateFlow(false)
    private val mutableAuthenticationMode = MutableStateFlow(AuthenticationMode.CARD)
    private val mutableAccountStatus = MutableStateFlow(RememberMeAccountStatus.UNKNOWN)
    private val mutableDismissed = MutableStateFlow(false)
    private val mutableAuthenticated = MutableStateFlow(false)

    val authenticating: StateFlow<Boolean> = mutableAuthenticating.asStateFlow()
    val authenticationMode: StateFlow<AuthenticationMode> = mutableAuthenticationMode.asStateFlow()
    val accountStatus: StateFlow<RememberMeAccountStatus> = mutableAccountStatus.asStateFlow()
    val dismissed: StateFlow<Boolean> = mutableDismissed.asStateFlow()
    val authenticated: StateFlow<Boolean> = mutableAuthenticated.asStateFlow()

    fun cardToVerify(): StoredCardInstrument? = selectedCard()

    fun onAccountStatus(status: RememberMeAccountStatus) {
        mutableAccountStatus.value = status
    }

    /**
     * authenticated is cleared before authenticating is raised, so a collector never sees a
     * success from an earlier round while a new one runs.
     */
    fun startAuthentication() {
        mutableAuthenticated.value = false
        mutableAuthenticating.value = true
    }

    /** The customer verifies with the account instead of the card. */
    fun onChangeTapped() {
        mutableAuthenticationMode.value = AuthenticationMode.ACCOUNT
    }

    /**
     * dismissed stays true once set, because no method here writes it back to false.
     */
    fun dismiss() {
        mutableDismissed.value = true
        mutableAuthenticating.value = false
    }

    fun onAuthenticated() {
        mutableAuthenticated.value = true
        mutableAuthenticating.value = false
    }
}
