/*
 * Sends the view model's pay payload to its submit handler; the handler's result is not used here.
 */
package com.garvatro.components.paymentmethods.core

internal class ApmSubmitCoroutine(
    private val viewModel: BaseOtpViewModel
) {

    suspend operator fun invoke() {
        val handler = viewModel.submitHandler
        val apmType = viewModel.apmType
        val payload = viewModel.buildPayPayload()
        handler.invoke(apmType, payload)
    }
}
