package com.garvatro.components.interfaces.component

/** Submits the payment of an alternative payment method. */
interface ApmSubmitHandler {
    /**
     * Submits [payload]. With [runSubmissionCallbacks] false the host callbacks are not run again,
     * because [handleSubmissionCallbacks] already ran them for this payment.
     */
    suspend operator fun invoke(apmType: String, payload: Map<String, Any?>, runSubmissionCallbacks: Boolean = true)

    /** Runs the host's submit callbacks; false means the host cancelled the payment. */
    suspend fun handleSubmissionCallbacks(apmType: String): Boolean
}
