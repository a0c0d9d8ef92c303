package com.garvatro.components.core

import com.garvatro.components.card.CardComponent
import com.garvatro.components.core.common.components.StoredCardSubmitHandlerFactory
import com.garvatro.components.interfaces.component.PaymentButtonAction

/** Shows the new-card form's errors: tokenizing an invalid form shows each field's error. */
internal class ShowNewCardFormErrorsAction(private val card: CardComponent) : suspend () -> Unit {
    override suspend fun invoke() {
        if (!card.isTokenizationInProgress()) card.tokenize()
    }
}

/** The same, on the tokenize-only path. */
internal class ShowTokenizeNewCardErrorsAction(private val card: CardComponent) : suspend () -> Unit {
    override suspend fun invoke() {
        if (!card.isTokenizationInProgress()) card.tokenize()
    }
}

internal class TokenizeNewCardAction(private val card: CardComponent) : suspend () -> Unit {
    override suspend fun invoke() = card.tokenize()
}

/**
 * PAYMENT tokenizes to pay (the token result then submits the payment session with the consent's
 * [consumerAuthorization]); TOKENIZATION only tokenizes.
 */
internal class TokenizeNewCardSubmitAction(
    private val paymentButtonAction: PaymentButtonAction,
    private val consumerAuthorization: String?,
    private val card: CardComponent,
    private val factory: StoredCardSubmitHandlerFactory,
) : suspend () -> Unit {
    override suspend fun invoke() = when (paymentButtonAction) {
        PaymentButtonAction.PAYMENT -> {
            factory.newCardConsumerAuthorization = consumerAuthorization
            card.submit()
        }
        PaymentButtonAction.TOKENIZATION -> card.tokenize()
    }
}
