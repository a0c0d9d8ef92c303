package com.garvatro.components.interfaces.error

import com.garvatro.components.interfaces.insight.LogDetails

fun LogDetails.toRequestErrorDetails(
    errorDetail: String? = null,
    errorCodes: List<String>? = null,
    requestId: String? = null,
    httpStatusCode: Int? = null,
): CheckoutErrorDetails.Request = CheckoutErrorDetails.Request(errorDetail, errorCodes, requestId, httpStatusCode, this)

fun LogDetails.toInternalErrorDetails(): CheckoutErrorDetails.Internal = CheckoutErrorDetails.Internal(this)

fun LogDetails.toPaymentMethodErrorDetails(paymentId: String? = null): CheckoutErrorDetails.PaymentMethod =
    CheckoutErrorDetails.PaymentMethod(paymentId, this)

/** The error a component reports when asked for something its payment method does not offer. */
fun LogDetails.toMethodNotSupportedError(): CheckoutError = CheckoutError.PaymentMethod(
    "This action is not supported by ${type.value}",
    CheckoutErrorCode.METHOD_NOT_SUPPORTED,
    toPaymentMethodErrorDetails(),
)

/** A failed attempt to pay with a payment method. */
fun toPaymentMethodAttemptedError(logDetails: LogDetails, errorMessage: String): CheckoutError = CheckoutError.PaymentMethod(
    errorMessage,
    CheckoutErrorCode.PAYMENT_METHOD_ATTEMPT_FAILED,
    logDetails.toPaymentMethodErrorDetails(),
)
