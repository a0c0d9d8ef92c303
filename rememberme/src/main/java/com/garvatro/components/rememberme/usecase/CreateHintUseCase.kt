package com.garvatro.components.rememberme.usecase

import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.rememberme.data.AuthInfoRepository
import com.garvatro.components.rememberme.data.AuthenticationRepository
import com.garvatro.components.rememberme.data.ChallengeRepository
import com.garvatro.components.rememberme.logger.formatStackTraceWithServerCode
import com.garvatro.components.rememberme.model.HttpErrorException

/**
 * Asks which channels the contact can be reached on. On success the contact, hint id and hints are
 * stored for the challenge screen and any old challenge is dropped; the result tells whether the
 * contact has an account (at least one hint).
 */
internal class CreateHintUseCase(
    private val authenticationRepository: AuthenticationRepository,
    private val challengeRepository: ChallengeRepository,
    private val authInfoRepository: AuthInfoRepository,
    private val logger: Logger,
) {
    suspend operator fun invoke(email: String): Result<Boolean> =
        authenticationRepository.createHint(email).map { (_, response) ->
            authInfoRepository.updateEmail(email)
            authInfoRepository.updateHintId(response.id)
            authInfoRepository.updateHints(response.items)
            challengeRepository.clear()
            response.items.isNotEmpty()
        }.onFailure { error ->
            logger.logError(
                "Create hint request failed",
                "CreateHintUseCase",
                error.message.orEmpty(),
                formatStackTraceWithServerCode(error, (error as? HttpErrorException)?.code),
            )
        }
}
