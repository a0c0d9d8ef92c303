/*
 * Forwards a pay action to the OTP component's view model.
 */
package com.garvatro.components.paymentmethods

class OtpPayAction(private val component: BaseOtpComponent) {

    suspend fun run() {
        component.viewModel.onPayClicked()
    }
}
