/*
 * Declares the calls the payment flow makes for a session: fetching it, creating a payment
 * context, and submitting by APM, stored card, card or remember-me. Every call takes the public
 * key, the session secret and the session id.
 */
package com.garvatro.components.core.domain.repository

import com.garvatro.components.core.network.model.request.PayPaymentSessionRequest
import com.garvatro.components.core.network.model.request.PaymentContextRequest
import com.garvatro.components.core.network.model.response.PayPaymentSessionResponse
import com.garvatro.components.core.network.model.response.PaymentContextResponse
import com.garvatro.components.interfaces.model.paymentsession.PaymentSession
import retrofit2.Response

/** The payment-session calls; each answers the raw response, so HTTP errors do not throw. */
interface PaymentRepository {
    /**
     * The mobile session id is passed as its own argument only when fetching the session; submits
     * carry it inside the request body.
     */
    suspend fun getPaymentSession(
        publicKey: String,
        secret: String,
        id: String,
        mobileSessionId: String,
    ): Response<PaymentSession>

    suspend fun createPaymentContext(
        publicKey: String,
        secret: String,
        id: String,
        body: PaymentContextRequest,
    ): Response<PaymentContextResponse>

    /**
     * type names the payment method and is added to payload by the implementation.
     */
    suspend fun submitApm(
        publicKey: String,
        secret: String,
        id: String,
        type: String,
        payload: Map<String, Any>,
    ): Response<PayPaymentSessionResponse>

    /**
     * consumerAuthorization is nullable and is taken only by the stored-card and card submits.
     */
    suspend fun submitStoredCard(
        publicKey: String,
        secret: String,
        id: String,
        consumerAuthorization: String?,
        body: PayPaymentSessionRequest.StoredCard,
    ): Response<PayPaymentSessionResponse>

    suspend fun submitCard(
        publicKey: String,
        secret: String,
        id: String,
        consumerAuthorization: String?,
        body: PayPaymentSessionRequest.Card,
    ): Response<PayPaymentSessionResponse>

    suspend fun submitRememberMe(
        publicKey: String,
        secret: String,
        id: String,
        body: PayPaymentSessionRequest.RememberMe,
    ): Response<PayPaymentSessionResponse>
}
