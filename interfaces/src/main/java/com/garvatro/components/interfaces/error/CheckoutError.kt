/*
 * Defines the five kinds of error reported to merchants. Each pairs a message and a
 * CheckoutErrorCode with details on where the error arose.
 */
package com.garvatro.components.interfaces.error

/** An error reported to the merchant. It is a Throwable so it can travel in a Result. */
sealed class CheckoutError(
    override val message: String,
    val errorCode: CheckoutErrorCode,
    open val errorDetails: CheckoutErrorDetails,
) : Exception(message) {

    /**
     * Only Submit narrows errorDetails to CheckoutErrorDetails.Submit; the other kinds accept any
     * details.
     */
    class Submit(message: String, errorCode: CheckoutErrorCode, override val errorDetails: CheckoutErrorDetails.Submit) :
        CheckoutError(message, errorCode, errorDetails)

    class Request(message: String, errorCode: CheckoutErrorCode, errorDetails: CheckoutErrorDetails) :
        CheckoutError(message, errorCode, errorDetails)

    class Internal(message: String, errorCode: CheckoutErrorCode, errorDetails: CheckoutErrorDetails) :
        CheckoutError(message, errorCode, errorDetails)

    class PaymentMethod(message: String, errorCode: CheckoutErrorCode, errorDetails: CheckoutErrorDetails) :
        CheckoutError(message, errorCode, errorDetails)

    class Validation(message: String, errorCode: CheckoutErrorCode, errorDetails: CheckoutErrorDetails) :
        CheckoutError(message, errorCode, errorDetails)

    /**
     * Uses the runtime subclass name, giving for example
     * Request(errorCode=TOKENIZE_REQUEST_FAILED, message=declined, errorDetails=...), with no
     * stack trace.
     */
    override fun toString(): String = "${javaClass.simpleName}(errorCode=$errorCode, message=$message, errorDetails=$errorDetails)"
}
