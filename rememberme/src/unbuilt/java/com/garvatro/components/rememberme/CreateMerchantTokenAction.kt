/*
 * Calls the consumer API to create a merchant token for one customer. It sends the auth token as
 * the request's soft token, together with the session and correlation ids.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.data.ConsumerRepository
import com.garvatro.components.rememberme.model.CreateMerchantTokenRequest

internal class CreateMerchantTokenAction(
    private val repository: ConsumerRepository,
    private val id: String,
    private val authToken: String,
    private val sessionId: String,
    private val correlationId: String,
) {
    suspend operator fun invoke() = repository.consumerApi.createMerchantToken(
        customerId = id,
        request = CreateMerchantTokenRequest(softToken = authToken),
        sessionId = sessionId,
        correlationId = correlationId,
    )
}
