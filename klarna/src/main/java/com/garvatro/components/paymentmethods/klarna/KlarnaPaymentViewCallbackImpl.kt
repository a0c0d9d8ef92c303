package com.garvatro.components.paymentmethods.klarna

import com.klarna.mobile.sdk.api.payments.KlarnaPaymentView
import com.klarna.mobile.sdk.api.payments.KlarnaPaymentViewCallback
import com.klarna.mobile.sdk.api.payments.KlarnaPaymentsSDKError

/**
 * Forwards Klarna payment view callbacks to [KlarnaViewModel], tagged with the generation id of
 * the widget instance they come from.
 */
internal class KlarnaPaymentViewCallbackImpl(
    private val viewModel: KlarnaViewModel,
    private val generation: Int,
) : KlarnaPaymentViewCallback {

    /**
     * Every forwarded event carries the generation, so the view model can match it to the widget
     * instance that raised it.
     */
    override fun onInitialized(view: KlarnaPaymentView) {
        viewModel.onWidgetInitialized(generation)
    }

    override fun onLoaded(view: KlarnaPaymentView) {
        viewModel.onWidgetLoaded(generation)
    }

    override fun onAuthorized(
        view: KlarnaPaymentView,
        approved: Boolean,
        authToken: String?,
        finalizedRequired: Boolean?,
    ) {
        viewModel.onWidgetAuthorized(generation, approved, authToken, finalizedRequired)
    }

    override fun onFinalized(
        view: KlarnaPaymentView,
        approved: Boolean,
        authToken: String?,
    ) {
        viewModel.onWidgetFinalized(generation, approved, authToken)
    }

    override fun onReauthorized(
        view: KlarnaPaymentView,
        approved: Boolean,
        authToken: String?,
    ) {
        // Reauthorization is not used in this integration.
    }

    override fun onLoadPaymentReview(
        view: KlarnaPaymentView,
        showForm: Boolean,
    ) {
        // Payment review is not used in this integration.
    }

    override fun onErrorOccurred(
        view: KlarnaPaymentView,
        error: KlarnaPaymentsSDKError,
    ) {
        // Only the error's name and message are passed on, not the SDK error object itself.
        viewModel.onWidgetError(generation, error.name, error.message)
    }
}
