package com.garvatro.components.paymentmethods.klarna

import kotlinx.coroutines.delay

internal class ContextSubmitTask(
    private val viewModel: KlarnaViewModel,
    private val contextId: String,
) {

    suspend operator fun invoke() {
        // Waits 5000 ms first; cancelling during the wait skips the submit.
        delay(5000)
        viewModel.apmSubmitHandler.invoke(
            "klarna",
            mapOf("payment_context_id" to contextId),
            false,
        )
    }
}
