/*
 * Fetches a wallet from the consumer API, passing customerId first and then id.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.data.ConsumerRepository

internal class GetWalletAction(
    private val repository: ConsumerRepository,
    private val customerId: String,
    private val id: String,
) {
    suspend operator fun invoke() = repository.consumerApi.getWallet(customerId, id)
}
