/*
 * Builds the ThreeDSRequest that a 3-D Secure delegate runs. The request holds the challenge URL
 * and a handler that maps each ThreeDSResult to the host's component callbacks and to a Boolean
 * for the caller's own state, such as the submit factory writing Completed or Default.
 */
package com.garvatro.components.core.threedsecure

import com.garvatro.components.core.threedsecure.model.ThreeDSRequest
import com.garvatro.components.core.threedsecure.model.ThreeDSResult
import com.garvatro.components.interfaces.api.PaymentMethodComponent
import com.garvatro.components.interfaces.component.ComponentCallback
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.error.CheckoutErrorCode
import com.garvatro.components.interfaces.error.toPaymentMethodErrorDetails
import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.insight.Logger

internal class ThreeDSUtils {

    /**
     * Success calls onSuccess with the payment id; failure logs a CARD_AUTHENTICATION_FAILED error
     * and calls onError. onChallengeCompleted runs last, with the outcome.
     */
    fun buildThreeDSRequest(
        component: PaymentMethodComponent,
        paymentId: String,
        challengeUrl: String,
        logger: Logger,
        logDetails: LogDetails,
        componentCallback: ComponentCallback,
        onChallengeCompleted: (Boolean) -> Unit,
    ): ThreeDSRequest = ThreeDSRequest(challengeUrl) { result ->
        when (result) {
            ThreeDSResult.Success -> {
                // onSuccess is optional. When it is null, the success still reaches
                // onChallengeCompleted(true).
                componentCallback.onSuccess?.invoke(component, paymentId)
                onChallengeCompleted(true)
            }

            is ThreeDSResult.Failure -> {
                // A Failure's reason is appended when present: reason timeout gives "Payment
                // authentication failed: timeout", and null gives the bare text.
                val error = CheckoutError.PaymentMethod(
                    result.reason?.let { "Payment authentication failed: $it" } ?: "Payment authentication failed",
                    CheckoutErrorCode.CARD_AUTHENTICATION_FAILED,
                    logDetails.toPaymentMethodErrorDetails(paymentId),
                )
                // Logged before onError, so the error is recorded even if the host's callback
                // throws.
                logger.logError(error)
                componentCallback.onError?.invoke(component, error)
                onChallengeCompleted(false)
            }
        }
    }
}
