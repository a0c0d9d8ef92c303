/*
 * Submits a Klarna payment by passing the stored context id, keyed as payment_context_id, to the
 * view model's submit handler.
 */
package com.garvatro.components.paymentmethods.klarna

internal class ContextSubmitTask(
    private val viewModel: KlarnaViewModel,
    private val contextId: String,
) {

    suspend operator fun invoke() {
        viewModel.apmSubmitHandler.invoke(
            Klarna.IDENTIFIER,
            mapOf("payment_context_id" to contextId),
            false,
        )
    }
}
