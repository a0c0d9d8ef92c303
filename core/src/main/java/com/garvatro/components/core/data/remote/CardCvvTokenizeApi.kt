/*
 * Declares one suspending Retrofit POST that sends a CVV token payload and returns the raw
 * Response; the content type and service headers have defaults, so callers pass only authorization
 * and body.
 */
package com.garvatro.components.core.data.remote

import androidx.annotation.Keep

import com.garvatro.components.core.BuildConfig
import com.garvatro.components.core.network.model.request.CardCvvTokenPayload
import com.garvatro.components.core.network.model.response.CardCvvTokenResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

@Keep
internal interface CardCvvTokenizeApi {

    /**
     * The leading slash makes Retrofit resolve this path from the base URL's host root.
     */
    @POST("/tokens")
    suspend fun createCvvToken(
        @Header("Content-Type") contentType: String = "application/json",
        @Header("Cko-Service-Name") ckoServiceName: String = BuildConfig.SERVICE_NAME,
        @Header("Cko-Service-Version") ckoServiceVersion: String = BuildConfig.PRODUCT_VERSION,
        @Header("Authorization") authorization: String,
        @Body body: CardCvvTokenPayload
    ): Response<CardCvvTokenResponse>
}
