/*
 * Builds one of two request shapes, sends it through AuthenticationRepository and returns the
 * repository's result with the headers included; failures are logged and passed on unchanged.
 */
package com.garvatro.components.rememberme.usecase

import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.model.rememberme.HintItem
import com.garvatro.components.rememberme.data.AuthInfoRepository
import com.garvatro.components.rememberme.data.AuthenticationRepository
import com.garvatro.components.rememberme.logger.formatStackTraceWithServerCode
import com.garvatro.components.rememberme.model.HttpErrorException
import com.garvatro.components.rememberme.model.authentication.CreateChallengeRequest
import com.garvatro.components.rememberme.model.authentication.CreateChallengeResponse
import okhttp3.Headers

/**
 * Sends a one-time code through the chosen hint. The hint id comes from the last hints answer, kept
 * in [AuthInfoRepository]; without one, the code goes to the email itself.
 */
internal class CreateHintChallengeUseCase(
    private val authenticationRepository: AuthenticationRepository,
    private val logger: Logger,
    private val publicKey: String,
    private val authInfoRepository: AuthInfoRepository? = null,
) {
    suspend operator fun invoke(email: String?, hint: HintItem): Result<Pair<Headers, CreateChallengeResponse>> {
        // Without an AuthInfoRepository the hint id is always null, so only the email form is
        // sent.
        val hintId = authInfoRepository?.hintId?.value
        val request = if (hintId != null) {
            // The item's ordinal goes with the hint id, and the email is not part of this form.
            CreateChallengeRequest.Hint(merchant = publicKey, hint = hintId, ordinal = hint.ordinal)
        } else {
            // A null email is sent as empty text.
            CreateChallengeRequest.Email(merchant = publicKey, email = email.orEmpty())
        }
        // onFailure only logs. The HTTP status is added to the trace when the error is an
        // HttpErrorException; otherwise null is passed.
        return authenticationRepository.createChallenge(request).onFailure { error ->
            logger.logError(
                "Create challenge request failed",
                "CreateHintChallengeUseCase",
                error.message.orEmpty(),
                formatStackTraceWithServerCode(error, (error as? HttpErrorException)?.code),
            )
        }
    }
}
