/*
 * Builds stored-card submit handlers and holds the submit path they share. Each submit* method
 * builds a request body carrying the logger's mobile session id and hands the call to submit.
 * submit counts the call in submitting, writes InProgress and waits for the first result from the
 * use case. onAnswer sorts a success into approved, declined, a 3-D Secure challenge or an answer
 * it cannot handle, and each failing case goes through fail. The created handler receives this
 * instance, so it reaches the scope, progress and these methods through it.
 */
package com.garvatro.components.core.common.components

import com.garvatro.components.card.CardComponent
import com.garvatro.components.core.network.model.request.CardMetadata
import com.garvatro.components.core.network.model.request.PayPaymentSessionRequest
import com.garvatro.components.core.network.model.request.SessionMetaData
import com.garvatro.components.core.network.model.request.StoredCardSource
import com.garvatro.components.core.network.model.response.PayPaymentSessionResponse
import com.garvatro.components.core.network.model.response.PaymentAction
import com.garvatro.components.core.network.model.response.ResultWrapper
import com.garvatro.components.core.threedsecure.ThreeDSDelegate
import com.garvatro.components.core.usecase.SubmitPaymentSessionUseCase
import com.garvatro.components.interfaces.api.PaymentMethodComponent
import com.garvatro.components.interfaces.component.ComponentCallback
import com.garvatro.components.interfaces.component.HostActivityProvider
import com.garvatro.components.interfaces.component.PaymentButtonAction
import com.garvatro.components.interfaces.component.StoredCardSubmitHandler
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.error.CheckoutErrorCode
import com.garvatro.components.interfaces.error.toInternalErrorDetails
import com.garvatro.components.interfaces.error.toPaymentMethodErrorDetails
import com.garvatro.components.interfaces.error.toRequestErrorDetails
import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.model.PaymentState
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * What the stored-card submit handler and its coroutines share: the scope they run in, the payment
 * progress, and the submit of a stored card, a new card's token or a remember-me card's merchant
 * token with the answer turned into the payment state and the host's callbacks (a 3-D Secure challenge opens over the host Activity).
 */
internal class StoredCardSubmitHandlerFactory(
    val scope: CoroutineScope,
    val progress: PaymentProgress,
    private val submitPaymentSessionUseCase: SubmitPaymentSessionUseCase,
    private val publicKey: String,
    private val paymentSessionId: String,
    private val sessionSecret: String,
    private val declineMessageResolver: DeclineMessageResolver,
    private val threeDSDelegateFactory: ThreeDSDelegate.Factory,
    private val hostActivityProvider: HostActivityProvider,
    private val logger: Logger,
    private val logDetails: LogDetails,
) {
    /**
     * A count rather than a flag, so two overlapping submits keep isSubmitting true until both
     * have ended.
     */
    private val submitting = AtomicInteger()

    /** The consent's consumer authorization of the new card that is being tokenized to pay. */
    var newCardConsumerAuthorization: String? = null

    /**
     * The payment and new-card components are passed as suppliers rather than values, and the
     * handler gets this factory itself as its shared state.
     */
    fun create(
        paymentComponent: () -> PaymentMethodComponent,
        callback: ComponentCallback,
        newCardComponent: () -> CardComponent,
        paymentButtonAction: PaymentButtonAction,
    ): StoredCardSubmitHandler =
        StoredCardSubmitHandlerImpl(paymentComponent, this, callback, newCardComponent, paymentButtonAction)

    fun sendPaymentButtonPressEvent(paymentMethod: String) {
        logger.logInfo("Payment button pressed: $paymentMethod")
    }

    /** A decline shown from an earlier attempt is cleared. */
    fun clearErrors() {
        // Only a Declined state is reset to Default. InProgress or Completed are left as they are,
        // so clearing errors never hides a running or finished payment.
        if (progress.current is PaymentState.Declined) progress.writeDefault()
    }

    /** [logError] is false for a local validation failure, which is shown but not logged. */
    fun reportCvvFailure(callback: ComponentCallback, component: PaymentMethodComponent, error: CheckoutError, logError: Boolean) {
        // The error reaches onError either way, and that optional callback is skipped when it is
        // null.
        if (logError) logger.logError(error)
        callback.onError?.invoke(component, error)
    }

    /** True while a submit that this factory started has not ended. */
    fun isSubmitting(): Boolean = submitting.get() > 0

    suspend fun submitStoredCard(
        component: PaymentMethodComponent,
        callback: ComponentCallback,
        instrumentReference: String?,
        bin: String?,
        cvvToken: String?,
        consumerAuthorization: String?,
    ) = submit(component, callback) {
        // A null bin leaves cardMetadata null, and a null instrument reference is sent as an empty
        // string. The CVV token may be null.
        val body = PayPaymentSessionRequest.StoredCard(
            cardMetadata = bin?.let { CardMetadata(it) },
            sessionMetaData = SessionMetaData(logger.mobileSessionId),
            source = StoredCardSource(instrumentReference.orEmpty(), cvvToken),
        )
        // Only the first value of the use case's flow is awaited. consumerAuthorization is passed
        // on as given, null included.
        submitPaymentSessionUseCase.storedCard(publicKey, paymentSessionId, sessionSecret, consumerAuthorization, body).first()
    }

    suspend fun submitCardToken(
        component: PaymentMethodComponent,
        callback: ComponentCallback,
        token: String,
        consumerAuthorization: String?,
    ) = submit(component, callback) {
        // Unlike the stored-card path, no card metadata is sent here.
        val body = PayPaymentSessionRequest.Card(token, SessionMetaData(logger.mobileSessionId))
        submitPaymentSessionUseCase.card(publicKey, paymentSessionId, sessionSecret, consumerAuthorization, body).first()
    }

    suspend fun submitRememberMe(component: PaymentMethodComponent, callback: ComponentCallback, token: String) =
        submit(component, callback) {
            val body = PayPaymentSessionRequest.RememberMe(token, SessionMetaData(logger.mobileSessionId))
            submitPaymentSessionUseCase.rememberMe(publicKey, paymentSessionId, sessionSecret, body).first()
        }

    private suspend fun submit(
        component: PaymentMethodComponent,
        callback: ComponentCallback,
        call: suspend () -> ResultWrapper<PayPaymentSessionResponse>,
    ) {
        // The count rises before InProgress is written, so isSubmitting is already true by the
        // time the state changes.
        submitting.incrementAndGet()
        progress.writeInProgress()
        try {
            // An Error result is reported as a Request error, and the state goes back to Default
            // rather than Declined. Its details carry the error body's type, codes and request id,
            // each null when there is no error body, plus the HTTP status.
            when (val result = call()) {
                is ResultWrapper.Success -> onAnswer(component, callback, result.value)
                is ResultWrapper.Error -> fail(
                    component, callback, PaymentState.Default,
                    CheckoutError.Request(
                        "Payment request failed: ${result.message}",
                        result.code,
                        logDetails.toRequestErrorDetails(
                            result.errorResponse?.errorType, result.errorResponse?.errorCodes,
                            result.errorResponse?.requestId, result.httpStatus,
                        ),
                    ),
                )
            }
        } finally {
            // Runs on success, on an error and on an exception or cancellation, so a thrown call
            // does not leave the count raised.
            submitting.decrementAndGet()
        }
    }

    private fun onAnswer(component: PaymentMethodComponent, callback: ComponentCallback, answer: PayPaymentSessionResponse) {
        val action = answer.action
        // May be null, either when the provider holds no reference or when the reference yields
        // nothing. Without an Activity a 3-D Secure action falls to the else branch.
        val activity = hostActivityProvider.activity?.get()
        when {
            // Status is checked before the action, so an Approved or Declined answer is settled
            // even if it also carries an action.
            answer.isApproved() -> {
                progress.writeCompleted()
                callback.onSuccess?.invoke(component, answer.id)
            }

            answer.isDeclined() -> {
                val message = declineMessageResolver.resolve(answer.declineReason)
                fail(
                    component, callback, PaymentState.Declined(message, answer.declineReason),
                    CheckoutError.PaymentMethod(
                        message, CheckoutErrorCode.PAYMENT_REQUEST_DECLINED, logDetails.toPaymentMethodErrorDetails(answer.id),
                    ),
                )
            }

            // The delegate's completion writes Completed when the customer is authenticated and
            // Default otherwise. A redirect action or any other unmatched answer falls to the else
            // branch.
            action?.type == PaymentAction.TYPE_THREE_DS && activity != null ->
                threeDSDelegateFactory.create(activity, logger) { authenticated ->
                    if (authenticated) progress.writeCompleted() else progress.writeDefault()
                }.triggerThreeDS(component, answer.id, action.url, logDetails, callback)

            else -> fail(
                component, callback, PaymentState.Default,
                CheckoutError.Internal(
                    "Payment answer cannot be handled: status=${answer.status}",
                    CheckoutErrorCode.PAYMENT_METHOD_ATTEMPT_FAILED,
                    logDetails.toInternalErrorDetails(),
                ),
            )
        }
    }

    /**
     * The state argument only picks what to write: a Declined state writes its reason and raw
     * reason, and anything else writes Default. The error is logged first and onError is called
     * last, after the state is set.
     */
    private fun fail(component: PaymentMethodComponent, callback: ComponentCallback, state: PaymentState, error: CheckoutError) {
        logger.logError(error)
        when (state) {
            is PaymentState.Declined -> progress.writeDeclined(state.reason, state.rawReason)
            else -> progress.writeDefault()
        }
        callback.onError?.invoke(component, error)
    }
}
