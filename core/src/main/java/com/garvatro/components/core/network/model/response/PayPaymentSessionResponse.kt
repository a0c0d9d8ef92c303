package com.garvatro.components.core.network.model.response

import com.squareup.moshi.Json

/**
 * The answer to a submit: the payment [id] and its [status] (Approved, Declined or Action
 * Required). An answer that needs the customer carries an [action].
 */
data class PayPaymentSessionResponse(
    val id: String,
    val status: String,
    val type: String? = null,
    @Json(name = "decline_reason") val declineReason: String? = null,
    val action: PaymentAction? = null,
) {
    fun isApproved(): Boolean = status == STATUS_APPROVED

    fun isDeclined(): Boolean = status == STATUS_DECLINED

    private companion object {
        const val STATUS_APPROVED = "Approved"
        const val STATUS_DECLINED = "Declined"
    }
}

/**
 * What the customer must do: a redirect to [url] that returns to [successUrl] or [failureUrl], or a
 * 3-D Secure challenge at [url].
 */
data class PaymentAction(
    val type: String,
    val url: String,
    @Json(name = "success_url") val successUrl: String? = null,
    @Json(name = "failure_url") val failureUrl: String? = null,
) {
    companion object {
        const val TYPE_REDIRECT = "redirect"
        const val TYPE_THREE_DS = "threeds"
    }
}
