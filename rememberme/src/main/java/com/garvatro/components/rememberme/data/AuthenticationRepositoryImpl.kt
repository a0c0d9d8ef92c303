/*
 * Wraps each AuthenticationApi call in handleResponse, so each of the three methods returns a
 * Result that pairs the response headers with the typed response body. The methods differ only in
 * how they build the request: createHint builds its own, createChallenge converts its argument,
 * and respondChallenge forwards its request unchanged with the challenge id. The class keeps no
 * state, so calls are independent and any ordering between them is left to callers.
 */
package com.garvatro.components.rememberme.data

import com.garvatro.components.rememberme.data.handler.handleResponse
import com.garvatro.components.rememberme.model.authentication.CreateChallengeRequest
import com.garvatro.components.rememberme.model.authentication.toBody
import com.garvatro.components.interfaces.model.rememberme.HintType
import com.garvatro.components.rememberme.model.authentication.CreateChallengeResponse
import com.garvatro.components.rememberme.model.authentication.CreateHintRequest
import com.garvatro.components.rememberme.model.authentication.CreateHintResponse
import com.garvatro.components.rememberme.model.authentication.RespondChallengeRequest
import com.garvatro.components.rememberme.model.authentication.RespondChallengeResponse
import okhttp3.Headers

@Suppress("LONG_LINE")
internal class AuthenticationRepositoryImpl(
    private val authenticationApi: AuthenticationApi
) : AuthenticationRepository {

    /**
     * The hint type is always EMAIL here, so callers supply only the address.
     */
    override suspend fun createHint(email: String): Result<Pair<Headers, CreateHintResponse>> = handleResponse {
        authenticationApi.createHint(
            body = CreateHintRequest(HintType.EMAIL, email)
        )
    }

    /**
     * The request body is built from the request variant by toBody().
     */
    override suspend fun createChallenge(request: CreateChallengeRequest): Result<Pair<Headers, CreateChallengeResponse>> =
        handleResponse {
            authenticationApi.createChallenge(
                body = request.toBody()
            )
        }

    override suspend fun respondChallenge(
        challengeId: String,
        request: RespondChallengeRequest
    ): Result<Pair<Headers, RespondChallengeResponse>> = handleResponse {
        // Unlike createChallenge, the request object is sent as the body without any conversion.
        authenticationApi.respondChallenge(
            challengeId = challengeId,
            body = request
        )
    }
}
