/*
 * Creates a payment context by passing a repository call to the base class's invoke, tagged with a
 * checkout error code, and returns the resulting Flow.
 */
package com.garvatro.components.core.usecase

import com.garvatro.components.core.domain.repository.PaymentRepository
import com.garvatro.components.core.network.model.request.PaymentContextRequest
import com.garvatro.components.core.network.model.response.ErrorResponse
import com.garvatro.components.core.network.model.response.PaymentContextResponse
import com.garvatro.components.core.network.model.response.ResultWrapper
import com.garvatro.components.interfaces.error.CheckoutErrorCode
import com.squareup.moshi.JsonAdapter
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * The JSON adapter goes only to the base class; this class uses just the repository.
 */
class CreatePaymentContextUseCase @Inject constructor(
    errorResponseAdapter: JsonAdapter<ErrorResponse>,
    private val repository: PaymentRepository
) : PaymentSessionUseCase<PaymentContextResponse>(errorResponseAdapter) {

    /**
     * Delegates to the base-class invoke overload that takes an error code and a request block.
     */
    operator fun invoke(
        publicKey: String,
        id: String,
        secret: String,
        body: PaymentContextRequest
    ): Flow<ResultWrapper<PaymentContextResponse>> =
        invoke(CheckoutErrorCode.PAYMENT_METHOD_ATTEMPT_FAILED) {
            // The repository takes secret before id, the reverse of this method's parameter order.
            repository.createPaymentContext(publicKey, secret, id, body)
        }

}
