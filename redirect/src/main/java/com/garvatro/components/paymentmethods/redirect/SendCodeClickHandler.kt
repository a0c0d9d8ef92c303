/*
 * Wraps BaseOtpViewModel.onSendCodeClicked as a plain () -> Unit click callback.
 */
package com.garvatro.components.paymentmethods.redirect

import com.garvatro.components.paymentmethods.core.BaseOtpViewModel

internal class SendCodeClickHandler(private val model: BaseOtpViewModel) : () -> Unit {
    override fun invoke() = model.onSendCodeClicked()
}
