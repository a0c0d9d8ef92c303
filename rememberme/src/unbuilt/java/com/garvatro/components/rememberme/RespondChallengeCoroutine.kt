/*
 * Sends a challenge response through the repository's api, passing the stored email as the first
 * argument with the stored request; every input is fixed at construction.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.data.AuthenticationRepositoryImpl
import com.garvatro.components.rememberme.model.authentication.RespondChallengeRequest

internal class RespondChallengeCoroutine(
    private val repository: AuthenticationRepositoryImpl,
    private val email: String,
    private val request: RespondChallengeRequest
) {
    suspend operator fun invoke() = repository.api.respondChallenge(
        email, request = request
    )
}
