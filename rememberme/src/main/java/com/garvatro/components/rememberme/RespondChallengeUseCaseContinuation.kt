/*
 * Hands a challenge id and request to RespondChallengeUseCaseImpl and returns its result; nothing
 * is kept between calls, so one instance can be reused.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.model.authentication.RespondChallengeRequest
import com.garvatro.components.rememberme.usecase.RespondChallengeUseCaseImpl

internal class RespondChallengeUseCaseContinuation(
    private val useCase: RespondChallengeUseCaseImpl
) {
    suspend operator fun invoke(challengeId: String, request: RespondChallengeRequest) = useCase(challengeId, request)
}
