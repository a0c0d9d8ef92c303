/*
 * Keeps the challenge screen state and runs challenge creation. The state starts from the
 * repository's current email and hints, and it is rebuilt whenever either of those flows emits.
 * createChallenge and cancelChallengeRequest only switch the loading flag and write the chosen
 * hint type and the resulting challenge to ChallengeRepository. Only the latest challenge job is
 * tracked, and starting a new one or cancelling stops the previous one.
 */
package com.garvatro.components.rememberme.challenge

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garvatro.components.interfaces.model.rememberme.HintItem
import com.garvatro.components.interfaces.model.rememberme.HintType
import com.garvatro.components.rememberme.data.AuthInfoRepository
import com.garvatro.components.rememberme.data.ChallengeRepository
import com.garvatro.components.rememberme.model.authentication.AuthenticationScreenStyle
import com.garvatro.components.rememberme.model.authentication.ChallengeViewState
import com.garvatro.components.rememberme.model.authentication.CreateChallengeResponse
import com.garvatro.components.rememberme.usecase.CreateHintChallengeUseCase

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class ChallengeViewModel(
    private val authInfoRepository: AuthInfoRepository,
    private val createHintChallengeUseCase: CreateHintChallengeUseCase,
    private val challengeRepository: ChallengeRepository,
    private val style: AuthenticationScreenStyle,
) : ViewModel() {

    /**
     * Property initializers run in declaration order before the init block. So this synchronous
     * first value gives state content before the combine collector emits.
     */
    private val mutableState = MutableStateFlow(
        mapToViewState(
            email = authInfoRepository.email.value,
            hints = authInfoRepository.hints.value
        )
    )

    internal val state: StateFlow<ChallengeViewState> = mutableState.asStateFlow()

    private var challengeJob: Job? = null

    init {
        // combine emits only after both flows have a value, and each emission replaces the whole
        // state with isLoading false. A change to email or hints during a request therefore hides
        // the spinner.
        combine(
            flow = authInfoRepository.email,
            flow2 = authInfoRepository.hints,
            transform = ::mapToViewState
        )
            .onEach { mutableState.value = it }
            .launchIn(viewModelScope)
    }

    /**
     * find takes the first hint of each type, so later duplicates are ignored. Null hints give
     * null for all three.
     */
    private fun mapToViewState(email: String?, hints: List<HintItem>?): ChallengeViewState {
        return ChallengeViewState(
            email = email,
            whatsappHint = hints?.find { it.type == HintType.WHATSAPP },
            emailHint = hints?.find { it.type == HintType.EMAIL },
            phoneHint = hints?.find { it.type == HintType.PHONE },
            isLoading = false,
            style = style
        )
    }

    /**
     * The first element of the pair is ignored. A failure clears the stored challenge rather than
     * keeping a stale one, and ends loading so the hints can be tried again.
     */
    private fun handleResult(result: Result<Pair<*, CreateChallengeResponse>>) {
        // On success only the response is stored and isLoading is left unchanged here.
        result.fold(
            onSuccess = { (_, response) -> challengeRepository.updateChallenge(response) },
            onFailure = {
                challengeRepository.updateChallenge(null)
                mutableState.value = mutableState.value.copy(isLoading = false)
            }
        )
    }

    internal fun createChallenge(hint: HintItem) {
        // The hint type is saved before the request starts, and a failed request does not clear
        // it.
        challengeRepository.updateHintType(hint.type)
        mutableState.value = mutableState.value.copy(isLoading = true)

        // Cancelling the earlier job means a quick second tap does not leave two tracked requests
        // running.
        challengeJob?.cancel()
        challengeJob = viewModelScope.launch {
            // The email is read when the coroutine runs, not when the hint was tapped, and it may
            // be null.
            val result = createHintChallengeUseCase(authInfoRepository.email.value, hint)
            handleResult(result)
        }
    }

    /**
     * Cancelling the job first stops a running request from writing its challenge after the
     * repository has been cleared.
     */
    internal fun cancelChallengeRequest() {
        challengeJob?.cancel()
        mutableState.value = mutableState.value.copy(isLoading = false)
        challengeRepository.updateHintType(null)
        challengeRepository.updateChallenge(null)
    }
}
