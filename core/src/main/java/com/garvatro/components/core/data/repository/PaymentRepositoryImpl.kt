/*
 * Maps each repository call one to one onto the Retrofit API, passing the secret, the id and any
 * consumer authorization through unchanged. The card, stored-card and remember-me bodies go as
 * typed objects, while the payment-context and APM bodies are sent as maps with a type entry added
 * here. Each method returns the API's Response as it is, so checking the status is left to the
 * caller.
 */
package com.garvatro.components.core.data.repository

import com.garvatro.components.core.data.remote.PaymentSessionApi
import com.garvatro.components.core.domain.repository.PaymentRepository
import com.garvatro.components.core.network.model.request.PayPaymentSessionRequest
import com.garvatro.components.core.network.model.request.PaymentContextRequest
import com.garvatro.components.core.network.model.response.PayPaymentSessionResponse
import com.garvatro.components.core.network.model.response.PaymentContextResponse
import com.garvatro.components.interfaces.model.paymentsession.PaymentSession
import retrofit2.Response

/** Sends the public key as a bearer token. */
internal class PaymentRepositoryImpl(private val api: PaymentSessionApi) : PaymentRepository {

    override suspend fun getPaymentSession(
        publicKey: String,
        secret: String,
        id: String,
        mobileSessionId: String,
    ): Response<PaymentSession> = api.getPaymentSession(
        publicKey = bearer(publicKey),
        paymentSessionSecret = secret,
        paymentSessionId = id,
        ckoMobileSessionId = mobileSessionId,
    )

    /**
     * The type pair is added last, so it replaces any type entry already in fields. For example,
     * fields {type=x, a=1} with type paypal sends {type=paypal, a=1}.
     */
    override suspend fun createPaymentContext(
        publicKey: String,
        secret: String,
        id: String,
        body: PaymentContextRequest,
    ): Response<PaymentContextResponse> = api.createPaymentContext(
        publicKey = bearer(publicKey),
        paymentSessionSecret = secret,
        paymentSessionId = id,
        body = body.fields + (TYPE to body.type),
    )

    /**
     * The same rule holds here: the type argument overrides a type key in payload.
     */
    override suspend fun submitApm(
        publicKey: String,
        secret: String,
        id: String,
        type: String,
        payload: Map<String, Any>,
    ): Response<PayPaymentSessionResponse> = api.submitPaymentSessionByApm(
        publicKey = bearer(publicKey),
        paymentSessionSecret = secret,
        paymentSessionId = id,
        body = payload + (TYPE to type),
    )

    /**
     * The stored-card and card submits are the only calls here that take a consumer authorization.
     */
    override suspend fun submitStoredCard(
        publicKey: String,
        secret: String,
        id: String,
        consumerAuthorization: String?,
        body: PayPaymentSessionRequest.StoredCard,
    ): Response<PayPaymentSessionResponse> = api.submitPaymentSessionByStoredCard(
        publicKey = bearer(publicKey),
        paymentSessionSecret = secret,
        consumerAuthorization = consumerAuthorization,
        paymentSessionId = id,
        body = body,
    )

    override suspend fun submitCard(
        publicKey: String,
        secret: String,
        id: String,
        consumerAuthorization: String?,
        body: PayPaymentSessionRequest.Card,
    ): Response<PayPaymentSessionResponse> = api.submitPaymentSessionByCard(
        publicKey = bearer(publicKey),
        paymentSessionSecret = secret,
        consumerAuthorization = consumerAuthorization,
        paymentSessionId = id,
        body = body,
    )

    override suspend fun submitRememberMe(
        publicKey: String,
        secret: String,
        id: String,
        body: PayPaymentSessionRequest.RememberMe,
    ): Response<PayPaymentSessionResponse> = api.submitPaymentSessionByRememberMe(
        publicKey = bearer(publicKey),
        paymentSessionSecret = secret,
        paymentSessionId = id,
        body = body,
    )

    /**
     * Only the public key gets a scheme prefix; the session secret goes without one.
     */
    private fun bearer(publicKey: String) = "Bearer $publicKey"

    private companion object {
        const val TYPE = "type"
    }
}
