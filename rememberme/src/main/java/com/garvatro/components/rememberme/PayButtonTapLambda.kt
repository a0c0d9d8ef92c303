/*
 * Decides whether a pay-button tap may go ahead: an invalid component reports its tokenization
 * error and blocks the tap, otherwise the request's tap handler decides.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.interfaces.api.TokenizableComponent
import com.garvatro.components.interfaces.component.CardCvvTokenizeResult
import com.garvatro.components.rememberme.model.SubmitSavedCardUseCaseRequest

internal class PayButtonTapLambda(
    internal val component: TokenizableComponent<*>?,
    internal val request: SubmitSavedCardUseCaseRequest,
) {
    suspend operator fun invoke(): Boolean {
        this.component?.let { cmp ->
            if (!cmp.isValid()) {
                // Tokenizing an invalid component yields the failure whose error is reported.
                val result = cmp.tokenize() as? CardCvvTokenizeResult.Failure
                result?.let {
                    request.onError?.invoke(it.error)
                }
                // Returns false even when tokenize gives no Failure, so an invalid component
                // always blocks the tap.
                return false
            }
        }
        // With no component or a valid one, the handler's answer is used, and a missing handler
        // defaults to true.
        return request.handlePayButtonTap?.invoke() ?: true
    }
}
