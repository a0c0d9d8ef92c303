/*
 * Passes every wallet repository result through the view model's mapper while collection runs.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.wallet.WalletScreenViewModel

import kotlinx.coroutines.flow.map

internal class ObserveWalletRepository(private val viewModel: WalletScreenViewModel) {
    suspend operator fun invoke() {
        viewModel.walletRepository.flow.map { result ->
            viewModel.mapper.execute(result)
        }.collect { mappedState ->
            mappedState?.let { newState ->
                viewModel.updateState { newState }
            } ?: viewModel.navigate(PaymentOptions)
        }
    }
}
