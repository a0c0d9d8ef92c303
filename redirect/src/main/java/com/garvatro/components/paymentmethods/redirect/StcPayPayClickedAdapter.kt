/*
 * Wraps the view model as a () -> Unit that calls its pay-click handler on each invocation.
 */
package com.garvatro.components.paymentmethods.redirect

import com.garvatro.components.paymentmethods.redirect.stcpay.StcPayViewModel

internal class StcPayPayClickedAdapter(private val model: StcPayViewModel) : () -> Unit {
  override fun invoke() {
    model.onPayClicked()
  }
}
