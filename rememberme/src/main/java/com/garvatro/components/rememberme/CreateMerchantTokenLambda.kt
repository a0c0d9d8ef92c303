package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.data.ConsumerRepository
import com.garvatro.components.rememberme.model.SubmitSavedCardUseCaseRequest

internal class CreateMerchantTokenLambda(
    internal val request: SubmitSavedCardUseCaseRequest,
    internal val id: String,
    internal val token: String,
    internal val cvv: String,
) {
    /**
     * The public key comes from the request; the id, token and CVV come from this lambda.
     */
    suspend operator fun invoke() =
        request.consumerRepository.createMerchantToken(this.id, request.publicKey, this.token, this.cvv)
}
