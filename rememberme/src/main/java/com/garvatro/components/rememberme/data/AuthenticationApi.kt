/*
 * Declares the Retrofit endpoints for the authentication flow: creating a hint, creating a
 * challenge and responding to a challenge by id. Each suspend method posts a request body with the
 * service name and version headers from BuildConfig. Each returns the wrapped Response rather than
 * the bare body, so an HTTP error status comes back as a value instead of an exception, and the
 * caller must check it.
 */
package com.garvatro.components.rememberme.data

import androidx.annotation.Keep
import com.garvatro.components.rememberme.BuildConfig
import com.garvatro.components.rememberme.model.authentication.CreateChallengeRequestBody
import com.garvatro.components.rememberme.model.authentication.CreateChallengeResponse
import com.garvatro.components.rememberme.model.authentication.CreateHintRequest
import com.garvatro.components.rememberme.model.authentication.CreateHintResponse
import com.garvatro.components.rememberme.model.authentication.RespondChallengeRequest
import com.garvatro.components.rememberme.model.authentication.RespondChallengeResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

@Keep
internal interface AuthenticationApi {

    /**
     * Paths start with "/", so Retrofit resolves them from the base URL's host and drops any path
     * segments in the base URL.
     */
    @POST("/authentication/challenges/{challengeId}/respond")
    suspend fun respondChallenge(
        @Path("challengeId") challengeId: String,
        @Header("Cko-Service-Name") ckoServiceName: String = BuildConfig.SERVICE_NAME,
        @Header("Cko-Service-Version") ckoServiceVersion: String = BuildConfig.PRODUCT_VERSION,
        @Body body: RespondChallengeRequest
    ): Response<RespondChallengeResponse>

    /**
     * The service name and version headers have default values, so callers only need to supply the
     * body.
     */
    @POST("/authentication/challenges")
    suspend fun createChallenge(
        @Header("Cko-Service-Name") ckoServiceName: String = BuildConfig.SERVICE_NAME,
        @Header("Cko-Service-Version") ckoServiceVersion: String = BuildConfig.PRODUCT_VERSION,
        @Body body: CreateChallengeRequestBody
    ): Response<CreateChallengeResponse>

    /**
     * Takes no path parameter. The email and the hint type travel in the CreateHintRequest body.
     */
    @POST("/authentication/hints")
    suspend fun createHint(
        @Header("Cko-Service-Name") ckoServiceName: String = BuildConfig.SERVICE_NAME,
        @Header("Cko-Service-Version") ckoServiceVersion: String = BuildConfig.PRODUCT_VERSION,
        @Body body: CreateHintRequest
    ): Response<CreateHintResponse>
}
