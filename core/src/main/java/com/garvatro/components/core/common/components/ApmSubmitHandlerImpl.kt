/*
 * Submits an alternative payment method and owns its payment state from submit to the end. invoke
 * may first run the host's onSubmit and handleTap, then sets InProgress, submits the non-null
 * payload fields and passes the first answer to onAnswer. onAnswer chooses approved, declined,
 * redirect or unhandled, in that order. Every failure goes through fail, which logs, sets the
 * state and calls onError. A redirect leaves the state InProgress until the redirect delegate
 * reports its outcome.
 */
package com.garvatro.components.core.common.components

import com.garvatro.components.core.network.model.response.PayPaymentSessionResponse
import com.garvatro.components.core.network.model.response.PaymentAction
import com.garvatro.components.core.network.model.response.ResultWrapper
import com.garvatro.components.core.usecase.SubmitPaymentSessionUseCase
import com.garvatro.components.interfaces.api.PaymentMethodComponent
import com.garvatro.components.interfaces.component.ApmSubmitHandler
import com.garvatro.components.interfaces.component.ComponentCallback
import com.garvatro.components.interfaces.component.HostActivityProvider
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.error.CheckoutErrorCode
import com.garvatro.components.interfaces.error.toInternalErrorDetails
import com.garvatro.components.interfaces.error.toPaymentMethodErrorDetails
import com.garvatro.components.interfaces.error.toRequestErrorDetails
import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.insight.ProductEventName
import com.garvatro.components.interfaces.insight.ProductEventProperties
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.redirecthandler.RedirectDelegate
import com.garvatro.components.redirecthandler.RedirectOutcome
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

/**
 * Submits an alternative payment method's payload with the payment session and turns the answer
 * into the payment state and the host's callbacks. An answer that asks for a redirect goes to the
 * redirect delegate over the host Activity, whose outcome ends the payment.
 */
internal class ApmSubmitHandlerImpl(
    private val component: () -> PaymentMethodComponent,
    private val submitPaymentSessionUseCase: SubmitPaymentSessionUseCase,
    private val publicKey: String,
    private val paymentSessionId: String,
    private val sessionSecret: String,
    private val paymentState: MutableStateFlow<PaymentState>,
    private val callback: ComponentCallback,
    private val declineMessageResolver: DeclineMessageResolver,
    private val redirectDelegateFactory: RedirectDelegate.Factory,
    private val hostActivityProvider: HostActivityProvider,
    private val customTabsEnabled: Boolean,
    private val logger: Logger,
    private val logDetails: LogDetails,
) : ApmSubmitHandler {

    /**
     * onSubmit always runs first. A handleTap that returns false stops the submit, while a missing
     * handleTap (null) counts the same as true.
     */
    override suspend fun handleSubmissionCallbacks(apmType: String): Boolean {
        val submitted = component()
        callback.onSubmit?.invoke(submitted)
        return callback.handleTap?.invoke(submitted) != false
    }

    override suspend fun invoke(apmType: String, payload: Map<String, Any?>, runSubmissionCallbacks: Boolean) {
        // With runSubmissionCallbacks false, both host callbacks are skipped and submission goes
        // ahead.
        if (runSubmissionCallbacks && !handleSubmissionCallbacks(apmType)) return
        val submitted = component()
        // InProgress is set before the network call. Every path below replaces it, except a
        // redirect that starts, which keeps it until the outcome arrives.
        paymentState.value = PaymentState.InProgress
        // Null values are dropped, the same as in the payment context request.
        val fields = payload.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
        when (val result = submitPaymentSessionUseCase.apm(publicKey, paymentSessionId, sessionSecret, apmType, fields).first()) {
            is ResultWrapper.Success -> onAnswer(submitted, apmType, result.value)
            is ResultWrapper.Error -> {
                // A request failure keeps the result's own code and carries its error type, error
                // codes, request id and HTTP status.
                val error = CheckoutError.Request(
                    "Payment request failed: ${result.message}",
                    result.code,
                    logDetails.toRequestErrorDetails(
                        result.errorResponse?.errorType,
                        result.errorResponse?.errorCodes,
                        result.errorResponse?.requestId,
                        result.httpStatus,
                    ),
                )
                // A failed request returns the state to Default, not Declined.
                fail(submitted, error, PaymentState.Default)
            }
        }
    }

    private fun onAnswer(submitted: PaymentMethodComponent, apmType: String, answer: PayPaymentSessionResponse) {
        val action = answer.action
        // The approved and declined checks come before the action check, so an approved or
        // declined answer that also carries a redirect action never redirects.
        when {
            answer.isApproved() -> {
                sendCompletedEvent(apmType, answer.id, "succeeded")
                paymentState.value = PaymentState.Completed
                callback.onSuccess?.invoke(submitted, answer.id)
            }

            answer.isDeclined() -> {
                sendCompletedEvent(apmType, answer.id, "failed")
                val message = declineMessageResolver.resolve(answer.declineReason)
                val error = CheckoutError.PaymentMethod(
                    message,
                    CheckoutErrorCode.PAYMENT_REQUEST_DECLINED,
                    logDetails.toPaymentMethodErrorDetails(answer.id),
                )
                fail(submitted, error, PaymentState.Declined(message, answer.declineReason))
            }

            // A redirect needs both a success URL and a failure URL. A redirect action missing
            // either one falls to the else branch and fails.
            action?.type == PaymentAction.TYPE_REDIRECT && action.successUrl != null && action.failureUrl != null ->
                redirect(submitted, answer.id, action.url, action.successUrl, action.failureUrl)

            else -> {
                // The answer's status goes into the message, so the log shows which unhandled
                // status arrived.
                val error = CheckoutError.Internal(
                    "Payment answer cannot be handled: status=${answer.status}",
                    CheckoutErrorCode.PAYMENT_METHOD_ATTEMPT_FAILED,
                    logDetails.toInternalErrorDetails(),
                )
                fail(submitted, error, PaymentState.Default)
            }
        }
    }

    private fun redirect(
        submitted: PaymentMethodComponent,
        paymentId: String,
        redirectUrl: String,
        successUrl: String,
        failureUrl: String,
    ) {
        // The Activity may be gone, because the provider holds it weakly or never had one.
        val activity = hostActivityProvider.activity?.get()
        if (activity == null) {
            val error = CheckoutError.Internal(
                "Payment redirect needs the host Activity",
                CheckoutErrorCode.PAYMENT_METHOD_ATTEMPT_FAILED,
                logDetails.toInternalErrorDetails(),
            )
            fail(submitted, error, PaymentState.Default)
            return
        }
        // The outcome lambda only sets the state: Success becomes Completed, Failure becomes
        // Declined with the resolved message, and Dismissed becomes Default. This lambda calls no
        // onSuccess or onError.
        redirectDelegateFactory.create(activity, logger, customTabsEnabled) { outcome ->
            paymentState.value = when (outcome) {
                RedirectOutcome.Success -> PaymentState.Completed
                is RedirectOutcome.Failure ->
                    PaymentState.Declined(declineMessageResolver.resolve(outcome.declineReason), outcome.declineReason)
                RedirectOutcome.Dismissed -> PaymentState.Default
            }
        }.triggerRedirect(
            submitted, paymentId, redirectUrl, successUrl, failureUrl, logDetails, callback, PaymentAction.TYPE_REDIRECT,
        )
    }

    /**
     * The order is log, then state, then onError, so the host's onError already sees the new
     * state.
     */
    private fun fail(submitted: PaymentMethodComponent, error: CheckoutError, state: PaymentState) {
        logger.logError(error)
        paymentState.value = state
        callback.onError?.invoke(submitted, error)
    }

    /**
     * Only approved ("succeeded") and declined ("failed") answers send this event; request errors,
     * redirects and unhandled answers send none.
     */
    private fun sendCompletedEvent(apmType: String, paymentId: String, status: String) {
        logger.sendProductEvent(
            ProductEventName.PaymentActionCompleted,
            ProductEventProperties(apmType, logDetails.type.value, "submit", paymentId, status),
        )
    }
}
