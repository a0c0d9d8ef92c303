/*
 * Requests a payment context for the phone number through the view model's handler, then either
 * moves the view model into the OTP phase or shows a decline error. It holds no state of its own,
 * and all inputs and outcomes live on the BaseOtpViewModel it is given.
 */
package com.garvatro.components.paymentmethods.core

import com.garvatro.components.interfaces.component.ApmPaymentContextResult

import java.util.LinkedHashMap

internal class ApmContextCoroutine(
    private val viewModel: BaseOtpViewModel,
    private val payload: LinkedHashMap<String, Any>
) {

    suspend operator fun invoke() {
        val handler = viewModel.paymentContextHandler
        val apmType = viewModel.apmType
        val phoneNumberPayload = viewModel.buildContextPayload(payload)

        val result = handler.invoke(apmType, phoneNumberPayload)

        when (result) {
            is ApmPaymentContextResult.Success -> {
                // The OTP field is cleared before the phase changes, so the OTP step starts empty.
                viewModel.clearOtpField()
                viewModel.mutablePhase.value = OtpPhase.Otp(result.contextId)
                viewModel.onContextCreated(result.contextId)
            }

            is ApmPaymentContextResult.Failure -> {
                viewModel.showDeclineError(result)
            }
        }
    }
}
