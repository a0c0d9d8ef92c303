/*
 * Drives the code-entry screen from one state flow, and loadChallenges must run first because it
 * starts both the error collector and the challenge subscription. Digit edits and pastes write a
 * six-slot list, and once no slot is empty respondIfComplete sends the joined code. Errors go
 * through a one-slot shared flow to a RememberErrorCollector built on this view model, and
 * handleRememberError turns an error code into state. The countdown and respond jobs are kept so
 * that a newer one cancels the old one, and dispose cancels both.
 */
package com.garvatro.components.rememberme.otp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.model.rememberme.HintItem
import com.garvatro.components.rememberme.RememberErrorCollector
import com.garvatro.components.rememberme.data.AuthInfoRepository
import com.garvatro.components.rememberme.data.ChallengeRepository
import com.garvatro.components.rememberme.model.authentication.CreateChallengeResponse
import com.garvatro.components.rememberme.model.authentication.RespondChallengeRequest
import com.garvatro.components.rememberme.usecase.CreateHintChallengeUseCase
import com.garvatro.components.rememberme.usecase.RespondChallengeUseCase
import com.garvatro.components.rememberme.utils.error.ErrorCode
import com.garvatro.components.rememberme.utils.error.RememberMeError
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.time.Instant

/**
 * The one-time code screen: collects the six digits, answers the current challenge once all are
 * set, and hands the client token on. A wrong code shows its error, the last allowed wrong code and
 * an expired challenge also lock the fields until a new code is requested.
 */
internal class OTPViewModel(
    private val challengeRepository: ChallengeRepository,
    private val respondChallenge: RespondChallengeUseCase,
    private val authInfoRepository: AuthInfoRepository,
    private val createHintChallengeUseCase: CreateHintChallengeUseCase,
    private val updateClientToken: (String) -> Unit,
    private val logger: Logger,
) : ViewModel() {
    private val mutableState = MutableStateFlow(OTPViewState())
    val state: StateFlow<OTPViewState> = mutableState.asStateFlow()

    /**
     * There is no replay, so an error emitted before loadChallenges starts its collector reaches
     * no one. The one-slot buffer lets the non-suspending tryEmit in respondIfComplete hand an
     * error off without waiting.
     */
    private val errors = MutableSharedFlow<RememberMeError>(extraBufferCapacity = 1)
    private var countdownJob: Job? = null
    private var respondJob: Job? = null

    /** Follows the current challenge: every new one clears the fields and restarts the resend countdown. */
    suspend fun loadChallenges() {
        // Launched separately and before the next line, because that line suspends this call for
        // as long as it collects challenges.
        viewModelScope.launch { errors.collect(RememberErrorCollector(this@OTPViewModel)) }
        // A null (no challenge) is skipped, and each non-null value resets the screen.
        challengeRepository.challenge.filterNotNull().collect { onNewChallenge() }
    }

    /**
     * Only the two jobs stop here; the collectors started in loadChallenges end with
     * viewModelScope.
     */
    fun dispose() {
        countdownJob?.cancel()
        respondJob?.cancel()
    }

    fun resendChallenge() {
        // Without a chosen hint type there is nothing to resend, so the call does nothing.
        val type = challengeRepository.hintType.value ?: return
        // Uses the stored hint of that type. When the hints are missing or lack that type, a bare
        // item of that type is sent instead.
        val hint = authInfoRepository.hints.value?.firstOrNull { it.type == type } ?: HintItem(type, null, 0)
        mutableState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            createHintChallengeUseCase(authInfoRepository.email.value, hint)
                .onSuccess { (_, challenge) -> challengeRepository.updateChallenge(challenge) }
                .onFailure { errors.emit(RememberMeError(ErrorCode.UNKNOWN)) }
            // Runs after either outcome. On success the new challenge also resets the whole state
            // through the challenge flow.
            mutableState.update { it.copy(isLoading = false) }
        }
    }

    /** Sets the digit at [index] ("" clears it); false when the value is not one digit. */
    fun updateOTPCode(index: Int, value: String): Boolean {
        // Input is rejected without any state change when the fields are disabled (while a request
        // runs or after a locking error) or the slot is out of range.
        if (!mutableState.value.fieldsEnabled || index !in 0 until OTPViewState.OTP_LENGTH) return false
        val digit = when {
            // -1 is the empty-slot marker that respondIfComplete checks for.
            value.isEmpty() -> -1
            value.length == 1 && value[0].isDigit() -> value[0].digitToInt()
            else -> return false
        }
        // Copies the list so the new state is a distinct value. Clearing errorCode hides the last
        // error as soon as the user types.
        mutableState.update { state ->
            state.copy(otpCodes = state.otpCodes.toMutableList().also { it[index] = digit }, errorCode = null)
        }
        // For example, typing the sixth digit while the other five are filled sends the code; any
        // earlier edit just returns.
        respondIfComplete()
        return true
    }

    /** Fills every field from a pasted code; false unless it is exactly six digits. */
    fun pasteOTPCode(text: String): Boolean {
        val code = text.trim()
        // Trimming accepts surrounding whitespace, so " 123456\n" passes, while "123 456" (seven
        // characters) is rejected.
        if (!mutableState.value.fieldsEnabled || code.length != OTPViewState.OTP_LENGTH || !code.all { it.isDigit() }) return false
        mutableState.update { it.copy(otpCodes = code.map { c -> c.digitToInt() }, errorCode = null) }
        respondIfComplete()
        return true
    }

    internal fun handleRememberError(error: RememberMeError) {
        // Only these two codes keep the fields locked. Any other error re-enables them, undoing
        // the lock set when the code was sent, so the user can retype. isLoading is cleared either
        // way.
        val locked = error.code == ErrorCode.OTP_MAX_RETRIES_REACHED || error.code == ErrorCode.OTP_EXPIRED
        mutableState.update { it.copy(errorCode = error.code, fieldsEnabled = !locked, isLoading = false) }
    }

    private fun onNewChallenge() {
        // A fresh state clears the digits, error, lock and spinner, and starts the countdown at
        // 30.
        mutableState.value = OTPViewState(timeLeftInSeconds = RESEND_DELAY_SECONDS)
        countdownJob?.cancel()
        countdownJob = viewModelScope.launch {
            // Re-reads the state on each tick; starting from 30, it takes thirty one-second delays
            // to reach 0, which ends the loop.
            while (mutableState.value.timeLeftInSeconds > 0) {
                delay(ONE_SECOND)
                mutableState.update { it.copy(timeLeftInSeconds = it.timeLeftInSeconds - 1) }
            }
        }
    }

    private fun respondIfComplete() {
        val codes = mutableState.value.otpCodes
        if (codes.any { it < 0 }) return
        val challenge = challengeRepository.challenge.value ?: return
        // Checked locally so an already expired challenge is not sent. tryEmit is used because
        // this function does not suspend.
        if (isExpired(challenge)) {
            errors.tryEmit(RememberMeError(ErrorCode.OTP_EXPIRED))
            return
        }
        // Locks the fields so edits and pastes are rejected until an error or a new challenge
        // re-enables them; on success they stay locked.
        mutableState.update { it.copy(isLoading = true, fieldsEnabled = false) }
        respondJob?.cancel()
        respondJob = viewModelScope.launch {
            // Uses the digits read above, so [1,2,3,4,5,6] becomes "123456".
            respondChallenge(challenge.id, RespondChallengeRequest(codes.joinToString(""))).fold(
                onSuccess = { response ->
                    when {
                        // A success only counts with a usable token. The blank check also lets
                        // clientToken be used as non-null.
                        response.success && !response.clientToken.isNullOrBlank() -> {
                            mutableState.update { it.copy(isLoading = false) }
                            updateClientToken(response.clientToken)
                        }
                        response.success -> errors.emit(RememberMeError(ErrorCode.BLANK_CLIENT_TOKEN))
                        else -> {
                            // Attempt counts come from the refreshed challenge in the response
                            // when it is present, otherwise from the challenge that was answered.
                            val current = response.challenge ?: challenge
                            // For example, 3 of 3 attempts used gives OTP_MAX_RETRIES_REACHED and
                            // locks the fields, while 2 of 3 gives OTP_INCORRECT_CODE.
                            val maxReached = current.attemptCount >= current.maxAttemptCount
                            errors.emit(RememberMeError(if (maxReached) ErrorCode.OTP_MAX_RETRIES_REACHED else ErrorCode.OTP_INCORRECT_CODE))
                        }
                    }
                },
                onFailure = {
                    logger.logWarning("Responding to the challenge failed: ${it.message}")
                    errors.emit(RememberMeError(ErrorCode.UNKNOWN))
                },
            )
        }
    }

    /**
     * expiresAt must parse as an ISO-8601 instant; text that fails to parse counts as not expired.
     */
    private fun isExpired(challenge: CreateChallengeResponse): Boolean =
        runCatching { Instant.parse(challenge.expiresAt).isBefore(Instant.now()) }.getOrDefault(false)

    private companion object {
        const val RESEND_DELAY_SECONDS = 30
        const val ONE_SECOND = 1000L
    }
}
