/*
 * Forwards one wallet button click to the view model's wallet button delegate.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.wallet.WalletScreenViewModel

internal class InvokeWalletClick(
    private val viewModel: WalletScreenViewModel,
) {
    suspend fun invoke() {
        viewModel.walletButtonDelegate.onClick()
    }
}
