/*
 * Collects the model's JWT-to-wallet flow, handing each result to a WalletResponseCollector bound
 * to the same model.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.rememberme.RememberMeNavHostViewModel

internal class CollectWalletFlowCoroutine(private val model: RememberMeNavHostViewModel) {
    suspend operator fun invoke() = model.mapJWTTokenToWallet().collect(WalletResponseCollector(model))
}
