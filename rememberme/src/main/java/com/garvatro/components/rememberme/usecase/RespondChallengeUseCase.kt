/*
 * The interface lets OTPViewModel take any implementation. This one sends the request through
 * AuthenticationRepository, keeps only the response part of the returned pair, and logs failures
 * before passing them on.
 */
package com.garvatro.components.rememberme.usecase

import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.rememberme.data.AuthenticationRepository
import com.garvatro.components.rememberme.logger.formatStackTraceWithServerCode
import com.garvatro.components.rememberme.model.HttpErrorException
import com.garvatro.components.rememberme.model.authentication.RespondChallengeRequest
import com.garvatro.components.rememberme.model.authentication.RespondChallengeResponse

/** Answers a challenge with the code the user typed. */
internal interface RespondChallengeUseCase {
    /**
     * challengeId picks the challenge, and request carries the code text.
     */
    suspend operator fun invoke(challengeId: String, request: RespondChallengeRequest): Result<RespondChallengeResponse>
}

internal class RespondChallengeUseCaseImpl(
    private val authenticationRepository: AuthenticationRepository,
    private val logger: Logger,
) : RespondChallengeUseCase {
    /**
     * On success, map drops the headers (the first of the pair); on failure the error is logged
     * with any HTTP status and returned as is.
     */
    override suspend fun invoke(challengeId: String, request: RespondChallengeRequest): Result<RespondChallengeResponse> =
        authenticationRepository.respondChallenge(challengeId, request)
            .map { it.second }
            .onFailure { error ->
                logger.logError(
                    "Respond challenge request failed",
                    "RespondChallengeUseCase",
                    error.message.orEmpty(),
                    formatStackTraceWithServerCode(error, (error as? HttpErrorException)?.code),
                )
            }
}
