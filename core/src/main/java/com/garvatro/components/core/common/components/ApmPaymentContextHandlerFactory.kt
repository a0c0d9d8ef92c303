/*
 * Holds the dependencies an APM payment context handler needs and builds handlers that read them
 * back through the factory itself, since create passes this to ApmPaymentContextHandlerImpl. The
 * internal fields act as shared state for every handler created. logError turns a failure's code,
 * message and request details into a CheckoutError.Request and sends it to the logger, which stays
 * private to this class.
 */
package com.garvatro.components.core.common.components

import com.garvatro.components.core.usecase.CreatePaymentContextUseCase
import com.garvatro.components.interfaces.component.ApmPaymentContextHandler
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.error.CheckoutErrorCode
import com.garvatro.components.interfaces.error.toRequestErrorDetails
import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.insight.Logger

class ApmPaymentContextHandlerFactory(
    internal val createPaymentContextUseCase: CreatePaymentContextUseCase,
    internal val publicKey: String,
    internal val sessionSecret: String,
    internal val declineMessageResolver: DeclineMessageResolver,
    private val logger: Logger,
    internal val logDetails: LogDetails,
) {
    /**
     * Each call returns a new handler bound to this same factory, so all handlers share its key,
     * secret, resolver and use case.
     */
    fun create(): ApmPaymentContextHandler = ApmPaymentContextHandlerImpl(this)

    // Logs a request error built from the given code, message and request details.
    internal fun logError(
        code: CheckoutErrorCode,
        fallbackMessage: String,
        errorDetail: String? = null,
        errorCodes: List<String>?,
        requestId: String? = null,
        httpStatusCode: Int? = null,
        debugMessageSuffix: String? = null,
    ) {
        val requestErrorDetails = logDetails.toRequestErrorDetails(
            errorDetail,
            errorCodes,
            requestId,
            httpStatusCode,
        )
        logger.logError(
            CheckoutError.Request(
                fallbackMessage,
                code,
                requestErrorDetails,
            ),
            debugMessageSuffix,
        )
    }
}
