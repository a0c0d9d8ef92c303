/*
 * Wraps the view model as a (String) -> Unit that forwards each OTP value unchanged.
 */
package com.garvatro.components.paymentmethods.redirect

import com.garvatro.components.paymentmethods.redirect.stcpay.StcPayViewModel

internal class StcPayOtpChangedAdapter(private val model: StcPayViewModel) : (String) -> Unit {
  override fun invoke(value: String) {
    model.onOtpValueChanged(value)
  }
}
