/*
 * Runs the Klarna submission callbacks and, when they allow it, moves the current attempt into
 * authorization.
 */
package com.garvatro.components.paymentmethods.klarna

internal class SubmissionCallbackTask(
    private val viewModel: KlarnaViewModel,
    private val attemptId: Int,
) {

    suspend operator fun invoke() {
        val proceed = try {
            viewModel.apmSubmitHandler.handleSubmissionCallbacks(Klarna.IDENTIFIER)
        } finally {
            // The flag is cleared in finally, so it is reset even when the callback call throws.
            viewModel.payRequested = false
        }
        // A stale attemptId or any phase other than KlarnaLoaded leaves the phase unchanged.
        if (proceed && attemptId == viewModel.generation &&
            viewModel.mutablePhase.value is KlarnaPhase.KlarnaLoaded
        ) {
            viewModel.mutablePhase.value = KlarnaPhase.KlarnaAuthorizing
        }
    }
}
