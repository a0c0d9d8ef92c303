/*
 * Builds a Retrofit client that posts one Events batch as JSON to the logs path, serialising it
 * with the Moshi instance from MoshiAdapters. Content-Type and both service headers have defaults,
 * so a caller passes only the Authorization value and the body.
 */
package com.garvatro.components.insight.network

import com.garvatro.components.insight.BuildConfig
import com.garvatro.components.insight.MoshiAdapters
import com.garvatro.components.insight.data.dto.Events
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Posts one batch of events. HTTP error statuses come back as a Response; network failures throw
 * from the suspend call.
 */
internal interface InsightApi {

    /**
     * The leading slash makes Retrofit resolve this path against the host of baseUrl, dropping any
     * path the base URL carries.
     */
    @POST("/logs")
    suspend fun sendLogs(
        @Header("Content-Type") contentType: String = "application/json",
        @Header("Cko-Service-Name") ckoServiceName: String = BuildConfig.SERVICE_NAME,
        @Header("Cko-Service-Version") ckoServiceVersion: String = BuildConfig.PRODUCT_VERSION,
        @Header("Authorization") publicKey: String,
        @Body body: Events,
    ): Response<Unit>

    companion object {
        // Each call builds its own OkHttpClient, so two InsightApi instances share no connection
        // pool.
        fun create(baseUrl: String): InsightApi = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClient())
            .addConverterFactory(MoshiConverterFactory.create(MoshiAdapters.moshi))
            .build()
            .create(InsightApi::class.java)
    }
}
