/*
 * Routes submit taps from a stored-card screen either to the new-card form or to a stored payment
 * instrument, fetching the components through the supplied functions on every call. New-card
 * submit and new-card tokenize share submitCard and differ only in whether the press event and
 * onSubmit fire and which actions run for an invalid or valid form. Every path that proceeds marks
 * factory.progress as in progress before launching its coroutine on factory.scope.
 */
package com.garvatro.components.core.common.components

import com.garvatro.components.card.CardComponent
import com.garvatro.components.core.NewCardSubmitCoroutine
import com.garvatro.components.core.PaymentSubmitCoroutine
import com.garvatro.components.core.ShowNewCardFormErrorsAction
import com.garvatro.components.core.ShowTokenizeNewCardErrorsAction
import com.garvatro.components.core.TokenizeNewCardAction
import com.garvatro.components.core.TokenizeNewCardSubmitAction
import com.garvatro.components.interfaces.api.PaymentMethodComponent
import com.garvatro.components.interfaces.api.TokenizableComponent
import com.garvatro.components.interfaces.component.CardCvvTokenizeResult
import com.garvatro.components.interfaces.component.ComponentCallback
import com.garvatro.components.interfaces.component.PaymentButtonAction
import com.garvatro.components.interfaces.component.StoredCardSubmitHandler
import com.garvatro.components.interfaces.model.PaymentMethodName
import kotlinx.coroutines.launch

internal class StoredCardSubmitHandlerImpl(
    private val paymentComponent: () -> PaymentMethodComponent,
    private val factory: StoredCardSubmitHandlerFactory,
    private val callback: ComponentCallback,
    private val newCardComponent: () -> CardComponent,
    private val paymentButtonAction: PaymentButtonAction
) : StoredCardSubmitHandler {

    /**
     * The only new-card path that reports the button press and calls onSubmit;
     * consumerAuthorization is passed through to the valid-form action.
     */
    override suspend fun submitNewCard(consumerAuthorization: String?) {
        val newCardComp = newCardComponent()
        submitCard(
            newCardComp,
            sendEvent = true,
            onInvalid = ShowNewCardFormErrorsAction(newCardComp),
            onValid = TokenizeNewCardSubmitAction(paymentButtonAction, consumerAuthorization, newCardComp, factory)
        )
    }

    /**
     * Shows the validation errors of the new-card form by tokenizing it when it is not ready.
     * Does nothing while tokenization is in progress or when the form is already valid.
     */
    override suspend fun showNewCardFormErrors() {
        val newCardComp = newCardComponent()
        if (newCardComp.isTokenizationInProgress()) return
        if (!newCardComp.isReadyForTokenization()) newCardComp.tokenize()
    }

    override suspend fun tokenizeNewCard() {
        val newCardComp = newCardComponent()
        submitCard(
            newCardComp,
            sendEvent = false,
            onInvalid = ShowTokenizeNewCardErrorsAction(newCardComp),
            onValid = TokenizeNewCardAction(newCardComp)
        )
    }

    /**
     * Checks run in a fixed order: an in-progress tokenization stops everything, so repeated taps
     * send no extra event. The press event is sent even for an invalid form, but onSubmit only
     * once the form is ready. A null handleTap lets submission continue, while a false result
     * aborts it.
     */
    suspend fun submitCard(
        card: CardComponent,
        sendEvent: Boolean,
        onInvalid: suspend () -> Unit,
        onValid: suspend () -> Unit
    ) {
        if (card.isTokenizationInProgress()) return
        if (sendEvent) factory.sendPaymentButtonPressEvent(PaymentMethodName.card.value)
        if (!card.isReadyForTokenization()) {
            onInvalid()
            return
        }
        if (sendEvent) callback.onSubmit?.invoke(card)
        if (callback.handleTap?.invoke(card) == false) return

        // Progress is written before the launch, so the in-progress state is already set when the
        // coroutine starts.
        factory.progress.writeInProgress()
        factory.scope.launch(block = NewCardSubmitCoroutine(factory, onValid))
    }

    override suspend fun submitPayment(
        instrumentReference: String?,
        bin: String?,
        cvvComponent: TokenizableComponent<CardCvvTokenizeResult>?,
        consumerAuthorization: String?
    ) {
        val paymentMethodComponent = paymentComponent()
        // Errors are cleared and onSubmit is called before the CVV check, so onSubmit also fires
        // when the CVV is invalid.
        factory.clearErrors()
        callback.onSubmit?.invoke(paymentMethodComponent)

        // A null cvvComponent skips the check. An invalid CVV is tokenized only to surface its
        // failure, and every outcome returns without submitting.
        if (cvvComponent != null && !cvvComponent.isValid()) {
            when (val result = cvvComponent.tokenize()) {
                is CardCvvTokenizeResult.Failure -> factory.reportCvvFailure(
                    callback, paymentMethodComponent, result.error, false
                )

                else -> Unit
            }
            return
        }

        // As in submitCard, only an explicit false from handleTap stops the payment.
        if (callback.handleTap?.invoke(paymentMethodComponent) == false) return
        factory.progress.writeInProgress()
        factory.scope.launch(
            block = PaymentSubmitCoroutine(
                cvvComponent, factory, callback, paymentMethodComponent, instrumentReference, bin, consumerAuthorization
            )
        )
    }
}
