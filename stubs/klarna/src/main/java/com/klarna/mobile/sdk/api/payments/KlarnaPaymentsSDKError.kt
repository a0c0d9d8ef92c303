// Stand-in for Klarna's mobile SDK (not available here): only the members klarna calls.
package com.klarna.mobile.sdk.api.payments

/** An error the payment view reports through [KlarnaPaymentViewCallback.onErrorOccurred]. */
class KlarnaPaymentsSDKError(
    val name: String,
    val message: String,
)
