/*
 * Requests a Klarna payment context with the session state marked finalized, then switches the
 * view model's phase depending on the result. On success it stores the context id and client token
 * first and then moves to KlarnaInitializing. On failure it shows the context error label, reports
 * the error and moves to ContextFetchFailed.
 */
package com.garvatro.components.paymentmethods.klarna

import com.garvatro.components.interfaces.component.ApmPaymentContextResult
import com.garvatro.components.interfaces.error.toPaymentMethodAttemptedError

internal class FinalizeContextTask(private val viewModel: KlarnaViewModel) {

    suspend operator fun invoke() {
        when (
            val result = viewModel.apmPaymentContextHandler.invoke(
                Klarna.IDENTIFIER,
                mapOf("payment_session_state" to "finalized"),
            )
        ) {
            is ApmPaymentContextResult.Success -> {
                viewModel.sessionId = result.contextId
                viewModel.clientToken = result.clientToken
                viewModel.mutablePhase.value = KlarnaPhase.KlarnaInitializing
            }

            is ApmPaymentContextResult.Failure -> {
                viewModel.errorLabelItem.state.text.value = viewModel.contextErrorMessage
                viewModel.errorLabelItem.state.isVisible.value = true
                // The reported message uses the decline reason first, then a non-blank decline
                // message, and finally the configured context error text.
                viewModel.apmErrorHandler.onError(
                    component = viewModel.component,
                    error = toPaymentMethodAttemptedError(
                        logDetails = viewModel.logDetails,
                        errorMessage = result.declineReason
                            ?: result.declineMessage.ifBlank { viewModel.contextErrorMessage },
                    ),
                )
                viewModel.mutablePhase.value = KlarnaPhase.ContextFetchFailed
            }
        }
    }
}
