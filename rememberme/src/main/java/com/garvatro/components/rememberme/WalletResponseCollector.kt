/*
 * Turns each wallet lookup result into navigation: a wallet with payment methods is stored and the
 * Wallet screen shown, while an empty one or any failure leads to Alternative.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.error.CheckoutErrorCode
import com.garvatro.components.interfaces.error.toRequestErrorDetails
import com.garvatro.components.rememberme.model.GetWalletResponse
import com.garvatro.components.rememberme.model.RememberMeScreen
import com.garvatro.components.rememberme.rememberme.RememberMeNavHostViewModel
import com.garvatro.components.rememberme.utils.ErrorMessages
import kotlinx.coroutines.flow.FlowCollector

internal class WalletResponseCollector(private val model: RememberMeNavHostViewModel) :
    FlowCollector<Result<GetWalletResponse>> {
    override suspend fun emit(value: Result<GetWalletResponse>) {
        if (value.isSuccess) {
            val response = value.getOrThrow()
            // An empty paymentMethods list is not stored, so walletRepository keeps whatever value
            // it held before.
            if (response.paymentMethods.isNotEmpty()) {
                model.walletRepository.update(response)
                model.screenEventNavigationRepository.emit(RememberMeScreen.Wallet)
            } else {
                model.screenEventNavigationRepository.emit(RememberMeScreen.Alternative)
            }
        }
        // The message is the GET_WALLET_REQUEST_FAILED prefix followed by the throwable's message,
        // which reads "null" when the throwable has none.
        value.onFailure { t ->
            val requestError = CheckoutError.Request(
                "${ErrorMessages.GET_WALLET_REQUEST_FAILED}${t.message}",
                CheckoutErrorCode.SERVER_COMMUNICATION_ERROR,
                model.logDetails.toRequestErrorDetails()
            )
            // onError is optional; when it is unset the error is still logged and the screen still
            // changes.
            model.onError?.let { it(requestError) }
            model.logger.logError(requestError, t.stackTraceToString())
            model.screenEventNavigationRepository.emit(RememberMeScreen.Alternative)
        }
    }
}
