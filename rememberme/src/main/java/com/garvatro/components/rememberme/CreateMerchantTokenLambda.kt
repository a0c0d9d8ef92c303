package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.data.ConsumerRepository
import com.garvatro.components.rememberme.model.SubmitSavedCardUseCaseRequest

internal class CreateMerchantTokenLambda(
    internal val request: SubmitSavedCardUseCaseRequest,
    internal val jwtToken: String,
    internal val consumerId: String,
    internal val paymentMethodId: String,
) {
    /**
     * The public key comes from the request; the token, consumer id and payment method id come
     * from this lambda.
     */
    suspend operator fun invoke() =
        request.consumerRepository.createMerchantToken(this.jwtToken, request.publicKey, this.consumerId, this.paymentMethodId)
}
