package com.garvatro.components.paymentmethods.redirect

import androidx.compose.runtime.State

import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.paymentmethods.redirect.stcpay.StcPayViewModel

/**
 * Passes the current payment state on to the view model.
 */
internal class PaymentStateCollector(
  private val viewModel: StcPayViewModel,
  private val paymentState: State<PaymentState>,
) {
  /**
   * Sends a single snapshot of the current payment state on each call, so callers must invoke it
   * again after each change.
   */
  fun collect() {
    viewModel.onPaymentStateChanged(paymentState.value)
  }
}
