/*
 * Reads paymentState.value once per call and hands that snapshot to onPaymentStateChanged, so
 * later changes reach the ViewModel only if this runs again.
 */
package com.garvatro.components.paymentmethods.redirect

import androidx.compose.runtime.State

import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.paymentmethods.core.BaseRedirectViewModel

/**
 * Forwards the current [PaymentState] into the redirect ViewModel.
 */
internal suspend fun RedirectPaymentStateCollector(
    viewModel: BaseRedirectViewModel,
    paymentState: State<PaymentState>,
) {
    viewModel.onPaymentStateChanged(paymentState.value)
}
