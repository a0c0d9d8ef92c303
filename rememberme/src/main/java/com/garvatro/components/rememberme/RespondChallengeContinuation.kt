package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.data.AuthenticationRepositoryImpl
import com.garvatro.components.rememberme.model.authentication.RespondChallengeRequest

internal class RespondChallengeContinuation(
    private val repository: AuthenticationRepositoryImpl
) {
    /**
     * Email and request are passed on each call, so one instance can send repeated challenge
     * responses.
     */
    suspend operator fun invoke(email: String, request: RespondChallengeRequest) =
        repository.respondChallenge(email, request)
}
