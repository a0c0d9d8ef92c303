// Stand-in for Klarna's mobile SDK (not available here): only the members klarna calls.
package com.klarna.mobile.sdk.api.payments

/** Results of the payment view's steps, delivered on the main looper. */
interface KlarnaPaymentViewCallback {
    fun onInitialized(view: KlarnaPaymentView)

    fun onLoaded(view: KlarnaPaymentView)

    fun onAuthorized(view: KlarnaPaymentView, approved: Boolean, authToken: String?, finalizedRequired: Boolean?)

    fun onFinalized(view: KlarnaPaymentView, approved: Boolean, authToken: String?)

    fun onReauthorized(view: KlarnaPaymentView, approved: Boolean, authToken: String?)

    fun onLoadPaymentReview(view: KlarnaPaymentView, showForm: Boolean)

    fun onErrorOccurred(view: KlarnaPaymentView, error: KlarnaPaymentsSDKError)
}
