/*
 * Describes the details attached to a CheckoutError, with one variant per source of failure, each
 * able to carry the component's LogDetails.
 */
package com.garvatro.components.interfaces.error

import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.model.ComponentName

/** Where and how an error arose. */
sealed class CheckoutErrorDetails {
    /**
     * Only Submit defaults this to null; the other variants need it passed, even as null.
     */
    abstract val logDetails: LogDetails?

    data class Submit(
        val correlationId: String,
        val token: String,
        val source: ComponentName,
        override val logDetails: LogDetails? = null,
    ) : CheckoutErrorDetails()

    /**
     * The insight test expects httpStatusCode 422 to be logged as "status" in the error details.
     */
    data class Request(
        val errorDetail: String?,
        val errorCodes: List<String>?,
        val requestId: String?,
        val httpStatusCode: Int?,
        override val logDetails: LogDetails?,
    ) : CheckoutErrorDetails()

    data class Internal(override val logDetails: LogDetails?) : CheckoutErrorDetails()

    data class PaymentMethod(
        val paymentId: String?,
        override val logDetails: LogDetails?,
    ) : CheckoutErrorDetails()
}
