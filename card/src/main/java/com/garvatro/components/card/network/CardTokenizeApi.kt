package com.garvatro.components.card.network

import androidx.annotation.Keep
import com.garvatro.components.interfaces.model.TokenDetailsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

@Keep
internal interface CardTokenizeApi {

    /**
     * The same endpoint that tokenizes a CVV, with the card's type and fields. HTTP error replies
     * come back as a Response instead of throwing.
     */
    @POST("/tokens")
    suspend fun createCardToken(
        @Header("Content-Type") contentType: String = "application/json",
        @Header("Cko-Service-Name") ckoServiceName: String = "CheckoutAndroidComponents",
        @Header("Cko-Service-Version") ckoServiceVersion: String = "2.7.0",
        @Header("Authorization") authorization: String,
        @Body body: CardTokenPayload
    ): Response<TokenDetailsResponse>
}
