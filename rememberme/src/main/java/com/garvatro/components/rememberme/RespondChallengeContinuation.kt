package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.data.AuthenticationRepositoryImpl
import com.garvatro.components.rememberme.model.authentication.RespondChallengeRequest

internal class RespondChallengeContinuation(
    private val repository: AuthenticationRepositoryImpl
) {
    /**
     * Challenge id and request are passed on each call, so one instance can send repeated challenge
     * responses.
     */
    suspend operator fun invoke(challengeId: String, request: RespondChallengeRequest) =
        repository.respondChallenge(challengeId, request)
}
