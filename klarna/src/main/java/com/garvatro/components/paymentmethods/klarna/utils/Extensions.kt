package com.garvatro.components.paymentmethods.klarna.utils

import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.paymentmethods.klarna.KlarnaPhase

/**
 * True from KlarnaLoaded onward, through authorizing, submitting and finalizing; a failed context
 * fetch counts as not loaded. With no else branch, any new phase must be classified here.
 */
internal fun KlarnaPhase.isWidgetLoaded(): Boolean = when (this) {
    is KlarnaPhase.FetchingContext,
    is KlarnaPhase.KlarnaInitializing,
    is KlarnaPhase.KlarnaLoading,
    is KlarnaPhase.ContextFetchFailed,
    -> false
    is KlarnaPhase.KlarnaLoaded,
    is KlarnaPhase.KlarnaAuthorizing,
    is KlarnaPhase.KlarnaSubmitting,
    is KlarnaPhase.KlarnaFinalizing,
    -> true
}

// Override the resolved PaymentState to `InProgress` during `KlarnaSubmitting` while it is
// still `Default`; any other state is passed through unchanged.
internal fun KlarnaPhase.displayedPaymentState(paymentState: PaymentState): PaymentState =
    if (this is KlarnaPhase.KlarnaSubmitting && paymentState == PaymentState.Default) {
        PaymentState.InProgress
    } else {
        paymentState
    }
