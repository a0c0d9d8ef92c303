/*
 * Fetches the wallet for the stored token and customer id through the mapper's consumer
 * repository, returning its Result unchanged.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.usecase.MapJWTTokenToWalletUseCase

internal class FetchWalletCoroutine(
    private val mapper: MapJWTTokenToWalletUseCase,
    private val token: String,
    private val customerId: String
) {
    suspend operator fun invoke(): Result<Any?> {
        return mapper.consumerRepository.getWallet(token, customerId)
    }
}
