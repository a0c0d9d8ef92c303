/*
 * Wraps the ConsumerApi wallet and merchant-token calls. Each call goes through handleResponse, so
 * callers get a Result rather than a raw Retrofit response or a thrown exception.
 */
package com.garvatro.components.rememberme.data

import com.garvatro.components.interfaces.model.TokenDetailsResponse
import com.garvatro.components.rememberme.data.handler.handleResponse
import com.garvatro.components.rememberme.model.CreateMerchantTokenRequest
import com.garvatro.components.rememberme.model.GetWalletResponse
import okhttp3.Headers
import javax.inject.Inject

internal class ConsumerRepository @Inject constructor(private val consumerApi: ConsumerApi) {
    suspend fun getWallet(
        jwtToken: String,
        consumerId: String
    ): Result<GetWalletResponse> {
        return handleResponse {
            consumerApi.getWallet(jwtToken, consumerId)
        }.mapCatching { it.second }
    }

    suspend fun createMerchantToken(
        jwtToken: String,
        publicKey: String,
        consumerId: String,
        paymentMethodId: String
    ): Result<Pair<Headers, TokenDetailsResponse>> {
        // Unlike getWallet, this keeps the headers with the token details. The publicKey is sent
        // as the request body, wrapped in CreateMerchantTokenRequest.
        return handleResponse {
            consumerApi.createMerchantToken(jwtToken = jwtToken, body = CreateMerchantTokenRequest(publicKey), consumerId = consumerId, paymentMethodId = paymentMethodId)
        }
    }
}
