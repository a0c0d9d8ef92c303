package com.garvatro.components.interfaces.component

/** Creates the payment context of an alternative payment method. */
interface ApmPaymentContextHandler {
    suspend operator fun invoke(apmType: String, payload: Map<String, Any?>): ApmPaymentContextResult
}

sealed class ApmPaymentContextResult {
    data class Success(val contextId: String, val clientToken: String? = null) : ApmPaymentContextResult()

    /** [declineReason] is the server's code, if any; [declineMessage] the text to show when no mapped message exists. */
    data class Failure(val declineReason: String?, val declineMessage: String) : ApmPaymentContextResult()
}
