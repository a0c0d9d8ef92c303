package com.garvatro.components.core

import com.garvatro.components.core.common.components.StoredCardSubmitHandlerFactory
import com.garvatro.components.interfaces.api.PaymentMethodComponent
import com.garvatro.components.interfaces.api.TokenizableComponent
import com.garvatro.components.interfaces.component.CardCvvTokenizeResult
import com.garvatro.components.interfaces.component.ComponentCallback
import kotlinx.coroutines.CoroutineScope

/**
 * Pays with a stored card: the CVV, when the row asks for one, is tokenized first (a failure is
 * reported and ends the payment), then the payment session is submitted with the card's instrument
 * reference and the CVV token.
 */
internal class PaymentSubmitCoroutine(
    private val cvvComponent: TokenizableComponent<CardCvvTokenizeResult>?,
    private val factory: StoredCardSubmitHandlerFactory,
    private val callback: ComponentCallback,
    private val component: PaymentMethodComponent,
    private val instrumentReference: String?,
    private val bin: String?,
    private val consumerAuthorization: String?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val cvvToken = when (val result = cvvComponent?.tokenize()) {
            null -> null
            is CardCvvTokenizeResult.Success -> result.token
            is CardCvvTokenizeResult.Failure -> {
                factory.progress.writeDefault()
                factory.reportCvvFailure(callback, component, result.error, true)
                return
            }
        }
        factory.submitStoredCard(component, callback, instrumentReference, bin, cvvToken, consumerAuthorization)
    }
}
