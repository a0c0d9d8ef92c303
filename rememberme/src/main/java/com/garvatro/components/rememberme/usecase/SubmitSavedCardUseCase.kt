/*
 * Takes everything from one SubmitSavedCardUseCaseRequest and runs fixed steps in order, any of
 * which can stop the payment: find the selected card, check its CVV component, run the pay-button
 * step, read the consumer token and its sub, then create the merchant token. fail logs, calls
 * onError and puts the message on the shared RMStateManager flow, always returning false.
 */
package com.garvatro.components.rememberme.usecase

import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.error.CheckoutErrorCode
import com.garvatro.components.interfaces.error.toPaymentMethodErrorDetails
import com.garvatro.components.interfaces.error.toRequestErrorDetails
import com.garvatro.components.interfaces.model.PayRequestPayload
import com.garvatro.components.rememberme.CreateMerchantTokenLambda
import com.garvatro.components.rememberme.PayButtonTapLambda
import com.garvatro.components.rememberme.model.HttpErrorException
import com.garvatro.components.rememberme.model.SubmitSavedCardUseCaseRequest
import com.garvatro.components.rememberme.utils.ErrorMessages

/**
 * Pays with the selected saved card: checks its CVV when one is required, asks for a merchant
 * token for it, and hands the token to the host. Every failure is reported, and shown under the
 * pay button; the result tells whether the token reached the host.
 */
internal class SubmitSavedCardUseCase(private val request: SubmitSavedCardUseCaseRequest) {
    suspend operator fun invoke(): Boolean = with(request) {
        // Cleared first so the message from an earlier attempt does not outlive a new one.
        rmStateManager.uiPaymentErrorMessage.value = null
        val methodId = walletScreenViewStateRepository.flow.value?.selectedMethodId
        // No selection, no wallet, or a selected id missing from the wallet all end here.
        val method = walletRepository.flow.value?.paymentMethods?.firstOrNull { it.id == methodId }
            ?: return fail(validation(ErrorMessages.NONE_PAYMENT_METHOD_SELECTED))
        val cvvComponent = savedCardCvvComponents.get(method.id)
        // A card without a CVV component fails only when its scheme needs a CVV.
        if (cvvComponent == null && savedCardCvvComponents.requiresCvv(method.scheme, method.localScheme)) {
            return fail(validation(ErrorMessages.MISSING_CVV_COMPONENT))
        }
        // A false here ends the payment, and this method reports nothing further.
        if (!PayButtonTapLambda(cvvComponent, this)()) return false
        // An empty token counts as missing.
        val token = jwtTokenRepository.flow.value?.takeIf { it.isNotEmpty() }
            ?: return fail(validation(ErrorMessages.MISSING_CONSUMER_TOKEN))
        // A decode error (for example, a token without a dot) and a token without a sub both end
        // in the same failure.
        val consumerId = runCatching { jwtDecoder.getSub(token) }.getOrNull()
            ?: return fail(validation(ErrorMessages.CONSUMER_TOKEN_DECODED_FAILED))
        // On success the response is mapped into the payload for onPayRememberMe. A failure is
        // reported as a server communication error, with the HTTP status when it is known.
        CreateMerchantTokenLambda(this, token, consumerId, method.id)().fold(
            onSuccess = { (_, response) ->
                onPayRememberMe(PayRequestPayload.RememberMe(tokenDetailsMapper.map(response)))
                true
            },
            onFailure = { error ->
                fail(
                    CheckoutError.Request(
                        ErrorMessages.MERCHANT_TOKEN_CREATION_FAILED + error.message.orEmpty(),
                        CheckoutErrorCode.SERVER_COMMUNICATION_ERROR,
                        logDetails.toRequestErrorDetails(httpStatusCode = (error as? HttpErrorException)?.code),
                    ),
                )
            },
        )
    }

    private fun validation(message: String) =
        CheckoutError.Validation(message, CheckoutErrorCode.VALIDATION_FAILED, request.logDetails.toPaymentMethodErrorDetails())

    private fun fail(error: CheckoutError): Boolean {
        request.logger.logError(error)
        request.onError?.invoke(error)
        request.rmStateManager.uiPaymentErrorMessage.value = error.message
        return false
    }
}
