/*
 * Offers one submit per way of paying: APM, stored card, new card and remember-me. Each forwards
 * its arguments to the matching repository call inside the base invoke. So each returns a
 * one-result flow, and its errors carry PAYMENT_METHOD_ATTEMPT_FAILED. None of them sends anything
 * until the flow is collected.
 */
package com.garvatro.components.core.usecase

import com.garvatro.components.core.domain.repository.PaymentRepository
import com.garvatro.components.core.network.model.request.PayPaymentSessionRequest
import com.garvatro.components.core.network.model.response.ErrorResponse
import com.garvatro.components.core.network.model.response.PayPaymentSessionResponse
import com.garvatro.components.core.network.model.response.ResultWrapper
import com.garvatro.components.interfaces.error.CheckoutErrorCode
import com.squareup.moshi.JsonAdapter
import kotlinx.coroutines.flow.Flow

/** Submits the payment session; failures carry PAYMENT_METHOD_ATTEMPT_FAILED. */
class SubmitPaymentSessionUseCase(
    errorResponseAdapter: JsonAdapter<ErrorResponse>,
    private val repository: PaymentRepository,
) : PaymentSessionUseCase<PayPaymentSessionResponse>(errorResponseAdapter) {

    /**
     * payload is forwarded untouched as the APM's type-specific fields.
     */
    fun apm(
        publicKey: String,
        id: String,
        secret: String,
        type: String,
        payload: Map<String, Any>,
    ): Flow<ResultWrapper<PayPaymentSessionResponse>> =
        invoke(CheckoutErrorCode.PAYMENT_METHOD_ATTEMPT_FAILED) {
            // The repository takes secret before id, the reverse of this method's parameters; keep
            // both sides in step when changing either.
            repository.submitApm(publicKey, secret, id, type, payload)
        }

    /**
     * consumerAuthorization is nullable and goes to the repository as given; the tests read it
     * back as the submit's Cko-consumer-authorization header.
     */
    fun storedCard(
        publicKey: String,
        id: String,
        secret: String,
        consumerAuthorization: String?,
        body: PayPaymentSessionRequest.StoredCard,
    ): Flow<ResultWrapper<PayPaymentSessionResponse>> =
        invoke(CheckoutErrorCode.PAYMENT_METHOD_ATTEMPT_FAILED) {
            repository.submitStoredCard(publicKey, secret, id, consumerAuthorization, body)
        }

    fun card(
        publicKey: String,
        id: String,
        secret: String,
        consumerAuthorization: String?,
        body: PayPaymentSessionRequest.Card,
    ): Flow<ResultWrapper<PayPaymentSessionResponse>> =
        invoke(CheckoutErrorCode.PAYMENT_METHOD_ATTEMPT_FAILED) {
            repository.submitCard(publicKey, secret, id, consumerAuthorization, body)
        }

    /**
     * Unlike the card and stored-card submits, remember-me takes no consumer authorization.
     */
    fun rememberMe(
        publicKey: String,
        id: String,
        secret: String,
        body: PayPaymentSessionRequest.RememberMe,
    ): Flow<ResultWrapper<PayPaymentSessionResponse>> =
        invoke(CheckoutErrorCode.PAYMENT_METHOD_ATTEMPT_FAILED) {
            repository.submitRememberMe(publicKey, secret, id, body)
        }
}
