/*
 * Mirrors each boolean from the payment state flow into isPaymentDeclined in the view model's
 * state while collection runs.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.wallet.WalletScreenViewModel

internal class CollectPaymentState(
    private val viewModel: WalletScreenViewModel
) {
    suspend operator fun invoke() {
        viewModel.paymentStateFlow.collect { isDeclined ->
            viewModel.updateState { it.copy(isPaymentDeclined = isDeclined) }
        }
    }
}
