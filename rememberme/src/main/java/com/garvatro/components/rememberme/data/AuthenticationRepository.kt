/*
 * Defines the data-layer contract for the authentication calls. createHint takes only an email,
 * createChallenge takes a request model, and respondChallenge also names the target challenge by
 * id.
 */
package com.garvatro.components.rememberme.data

import com.garvatro.components.rememberme.model.authentication.CreateChallengeRequest
import com.garvatro.components.rememberme.model.authentication.CreateChallengeResponse
import com.garvatro.components.rememberme.model.authentication.CreateHintResponse
import com.garvatro.components.rememberme.model.authentication.RespondChallengeRequest
import com.garvatro.components.rememberme.model.authentication.RespondChallengeResponse
import okhttp3.Headers

@Suppress("LONG_LINE")
internal interface AuthenticationRepository {
    /**
     * Each call returns the response headers together with the parsed body, and reports failure
     * through Result.
     */
    suspend fun createHint(email: String): Result<Pair<Headers, CreateHintResponse>>
    /**
     * Takes the CreateChallengeRequest model rather than the body sent over the network; the
     * implementation converts it.
     */
    suspend fun createChallenge(request: CreateChallengeRequest): Result<Pair<Headers, CreateChallengeResponse>>
    /**
     * challengeId is kept apart from the request because it goes into the URL path rather than the
     * body.
     */
    suspend fun respondChallenge(
        challengeId: String,
        request: RespondChallengeRequest
    ): Result<Pair<Headers, RespondChallengeResponse>>
}
