/*
 * Wraps a redirect URL in a RedirectRequest whose result callback reports how the payment action
 * ended. On success it sends a PaymentActionCompleted product event with status "succeeded",
 * notifies the component callback and then calls onRedirectCompleted. On failure it sends the same
 * event with status "failed", builds a declined CheckoutError, logs it with the error stack,
 * reports it to the component callback and passes the decline reason to onRedirectCompleted.
 */
package com.garvatro.components.redirecthandler

import com.garvatro.components.interfaces.api.PaymentMethodComponent
import com.garvatro.components.interfaces.component.ComponentCallback
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.error.CheckoutErrorCode
import com.garvatro.components.interfaces.error.toPaymentMethodErrorDetails
import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.insight.ProductEventName
import com.garvatro.components.interfaces.insight.ProductEventProperties
import com.garvatro.components.redirecthandler.model.RedirectRequest
import com.garvatro.components.redirecthandler.model.RedirectResult

internal class RedirectUtils {

    internal fun buildRedirectRequest(
        component: PaymentMethodComponent,
        paymentId: String,
        redirectUrl: String,
        logger: Logger,
        logDetails: LogDetails,
        componentCallback: ComponentCallback,
        onRedirectCompleted: (RedirectOutcome) -> Unit,
        actionType: String
    ): RedirectRequest {
        // The lambda only captures the arguments, so nothing is logged or reported when the
        // request is built. All handling happens later, when the executor invokes the handler with
        // a result and an error stack.
        return RedirectRequest(redirectUrl) { result, errorStack ->
            handleRedirectResult(logDetails, logger, paymentId, actionType, componentCallback, component, onRedirectCompleted, result, errorStack)
        }
    }

    private fun handleRedirectResult(
        details: LogDetails,
        logger: Logger,
        paymentId: String,
        actionType: String,
        callback: ComponentCallback,
        component: PaymentMethodComponent,
        onRedirectCompleted: (RedirectOutcome) -> Unit,
        result: RedirectResult,
        errorStack: String
    ) {
        // The log details' type value fills both of the first two positional
        // ProductEventProperties fields.
        val paymentMethodType = details.type.value
        when (result) {
            is RedirectResult.Success -> {
                logger.sendProductEvent(productEventName = ProductEventName.PaymentActionCompleted,
                    productEventProperties =
                    ProductEventProperties(
                        paymentMethodType,
                        paymentMethodType,
                        actionType,
                        paymentId = paymentId,
                        status = "succeeded",
                    )
                )
                // onSuccess is nullable, and when it is absent only the product event and
                // onRedirectCompleted fire. The component callback always runs before
                // onRedirectCompleted.
                callback.onSuccess?.invoke(component, paymentId)
                onRedirectCompleted(RedirectOutcome.Success)
            }

            is RedirectResult.Failure -> {
                logger.sendProductEvent(productEventName = ProductEventName.PaymentActionCompleted,
                    productEventProperties =
                    ProductEventProperties(
                        paymentMethodType,
                        paymentMethodType,
                        actionType,
                        paymentId = paymentId,
                        status = "failed",
                    )
                )
                // The error code is always PAYMENT_REQUEST_DECLINED, and the message depends only
                // on whether a decline reason is present.
                val error = CheckoutError.PaymentMethod(
                    buildDeclineMessage(result),
                    CheckoutErrorCode.PAYMENT_REQUEST_DECLINED,
                    details.toPaymentMethodErrorDetails(paymentId)
                )
                // errorStack is the string the executor built for a Failure result.
                logger.logError(error, errorStack)
                callback.onError?.invoke(component, error)
                // A null declineReason is passed on unchanged.
                onRedirectCompleted(RedirectOutcome.Failure(result.declineReason))
            }
        }
    }
}

/**
 * For example, a declineReason of "expired" gives "Payment was declined. Decline reason:
 * expired.", while a null reason gives "Payment was declined" with no trailing period.
 */
private fun buildDeclineMessage(failure: RedirectResult.Failure): String {
    return failure.declineReason?.let { "Payment was declined. Decline reason: $it." }
        ?: "Payment was declined"
}
