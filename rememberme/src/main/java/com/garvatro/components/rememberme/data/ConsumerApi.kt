/*
 * Retrofit interface for two consumer endpoints: reading a wallet by consumer id, and creating a
 * merchant token for one payment method of that consumer. Both send the Authorization header
 * exactly as the caller passes it, and both add service name and version headers that default to
 * BuildConfig values. Both return the raw Response, so callers must check the status and body
 * themselves.
 */
package com.garvatro.components.rememberme.data

import androidx.annotation.Keep
import com.garvatro.components.rememberme.BuildConfig
import com.garvatro.components.interfaces.model.TokenDetailsResponse
import com.garvatro.components.rememberme.model.CreateMerchantTokenRequest
import com.garvatro.components.rememberme.model.GetWalletResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

@Keep
internal interface ConsumerApi {
    @GET("/consumers/{consumer_id}")
    suspend fun getWallet(
        @Header("Authorization") jwtToken: String,
        @Path("consumer_id") consumerId: String,
        @Header("Cko-Service-Name") ckoServiceName: String = BuildConfig.SERVICE_NAME,
        @Header("Cko-Service-Version") ckoServiceVersion: String = BuildConfig.PRODUCT_VERSION
    ): Response<GetWalletResponse>

    @POST("/consumers/{consumer_id}/payment-methods/{payment_method_id}/merchant-token")
    suspend fun createMerchantToken(
        @Header("Authorization") jwtToken: String,
        @Header("Cko-Service-Name") ckoServiceName: String = BuildConfig.SERVICE_NAME,
        @Header("Cko-Service-Version") ckoServiceVersion: String = BuildConfig.PRODUCT_VERSION,
        @Body body: CreateMerchantTokenRequest,
        @Path("consumer_id") consumerId: String,
        @Path("payment_method_id") paymentMethodId: String
    ): Response<TokenDetailsResponse>
}
