/*
 * Asks the context handler to create a payment context for this APM type; success moves the flow
 * into the OTP phase, failure shows a decline error.
 */
package com.garvatro.components.paymentmethods.core

import androidx.lifecycle.viewModelScope
import com.garvatro.components.interfaces.component.ApmPaymentContextResult
import com.garvatro.components.paymentmethods.OtpCallbackInvoker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private suspend fun BaseOtpViewModel.createContext(payload: LinkedHashMap<String, Any?>) {
    when (
        val result = paymentContextHandler.invoke(getApmType(), buildContextPayload(payload))
    ) {
        is ApmPaymentContextResult.Success -> {
            mutablePhase.value = OtpPhase.Otp(contextId = result.contextId)
            onContextCreated(result.contextId)
            // The SUBMITTED callback is queued on the main dispatcher in the view model's scope,
            // so this function does not wait for it.
            viewModelScope.launch(Dispatchers.Main) {
                OtpCallbackInvoker.invoke(sdkCore, action = ApmOtpAction.SUBMITTED)
            }
        }

        is ApmPaymentContextResult.Failure -> showDeclineError(result)
    }
    // Reached after either result, so the send-code button is enabled again.
    setSendCodeButtonEnabled(true)
}
