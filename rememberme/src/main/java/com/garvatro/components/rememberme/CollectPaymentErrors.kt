/*
 * Copies each message from the view model's payment error flow into the state's card details error
 * field while collection runs.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.wallet.WalletScreenViewModel

internal class CollectPaymentErrors(
    private val viewModel: WalletScreenViewModel
) {
    suspend fun invoke() {
        viewModel.paymentErrors.uiPaymentErrorMessage.collect { errorMessage ->
            viewModel.updateState { state ->
                state.copy(
                    cardDetailsErrorMessage = errorMessage,
                )
            }
        }
    }
}
