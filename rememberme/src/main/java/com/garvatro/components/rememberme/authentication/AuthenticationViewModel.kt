/*
 * Holds the authentication screen state as a StateFlow that starts on the challenge view with the
 * repository's current email. During init it collects the challenge repository's non-null,
 * distinct challenges for the view model's lifetime and hands each one to SetOtpViewStateCoroutine
 * along with this view model. goToChallengeView switches back to the challenge view and clears the
 * challenge and hint type held by the repository.
 */
package com.garvatro.components.rememberme.authentication

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvatro.components.rememberme.SetOtpViewStateCoroutine
import com.garvatro.components.rememberme.data.AuthInfoRepository
import com.garvatro.components.rememberme.data.ChallengeRepository
import com.garvatro.components.rememberme.model.authentication.AuthenticationScreenStyle
import com.garvatro.components.rememberme.model.authentication.AuthenticationViewState
import com.garvatro.components.rememberme.model.authentication.AuthenticationViewType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

internal class AuthenticationViewModel(
    private val challengeRepository: ChallengeRepository,
    authInfoRepository: AuthInfoRepository,
    style: AuthenticationScreenStyle
) : ViewModel() {

    /**
     * Internal, so it can be written from outside this class within the module, while state
     * exposes a read-only view. The email is read once, at construction.
     */
    internal val mutableState: MutableStateFlow<AuthenticationViewState> = MutableStateFlow(
        AuthenticationViewState(
            email = authInfoRepository.email.value.orEmpty(),
            viewType = AuthenticationViewType.CHALLENGE,
            style = style
        )
    )
    internal val state: StateFlow<AuthenticationViewState> = mutableState.asStateFlow()

    init {
        // Nulls are dropped and consecutive equal challenges are skipped. The collection is tied
        // to viewModelScope, so it stops when the view model is cleared.
        challengeRepository
            .challenge
            .filterNotNull()
            .distinctUntilChanged()
            .onEach { SetOtpViewStateCoroutine(this@AuthenticationViewModel)(it) }
            .launchIn(viewModelScope)
    }

    internal fun goToChallengeView() {
        mutableState.update {
            it.copy(viewType = AuthenticationViewType.CHALLENGE)
        }
        // The null challenge set here is dropped by filterNotNull, so this reset does not reach
        // the collector in init.
        challengeRepository.updateChallenge(null)
        challengeRepository.updateHintType(null)
    }
}
