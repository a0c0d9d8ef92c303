/*
 * Wraps the view model as a () -> Unit that calls its resend-click handler on each invocation.
 */
package com.garvatro.components.paymentmethods.redirect

import com.garvatro.components.paymentmethods.redirect.stcpay.StcPayViewModel

internal class StcPayResendClickedAdapter(private val model: StcPayViewModel) : () -> Unit {
  override fun invoke() {
    model.onResendClicked()
  }
}
