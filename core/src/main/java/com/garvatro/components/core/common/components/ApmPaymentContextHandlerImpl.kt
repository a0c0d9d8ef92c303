/*
 * Implements ApmPaymentContextHandler by taking the key, session secret, session id, decline
 * resolver and error logging from ApmPaymentContextHandlerFactory, and calling its
 * createPaymentContextUseCase once per invoke.
 */
package com.garvatro.components.core.common.components

import com.garvatro.components.core.network.model.request.PaymentContextRequest
import com.garvatro.components.core.network.model.response.ResultWrapper
import com.garvatro.components.interfaces.component.ApmPaymentContextHandler
import com.garvatro.components.interfaces.component.ApmPaymentContextResult
import kotlinx.coroutines.flow.first

/**
 * Creates the payment context of the payment session named in the factory's log details. Only a
 * "Created" context succeeds; a refused one fails with its decline reason, a failed request is
 * logged and fails with no reason.
 */
internal class ApmPaymentContextHandlerImpl(
    private val factory: ApmPaymentContextHandlerFactory,
) : ApmPaymentContextHandler {

    override suspend fun invoke(apmType: String, payload: Map<String, Any?>): ApmPaymentContextResult {
        // Entries with null values are dropped, not sent as null: {a=1, b=null} sends only a=1.
        val fields = payload.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
        // Only the first value the use case's flow emits is used. A null session id in the log
        // details is sent as an empty string.
        val result = factory.createPaymentContextUseCase(
            factory.publicKey,
            factory.logDetails.paymentSessionId.orEmpty(),
            factory.sessionSecret,
            PaymentContextRequest(apmType, fields),
        ).first()
        return when (result) {
            is ResultWrapper.Success -> {
                val context = result.value
                if (context.isCreated()) {
                    ApmPaymentContextResult.Success(context.id, context.partnerMetadata?.clientToken)
                } else {
                    // declineReason may be null; the message is whatever the resolver returns for
                    // that reason.
                    ApmPaymentContextResult.Failure(
                        context.declineReason,
                        factory.declineMessageResolver.resolve(context.declineReason),
                    )
                }
            }

            is ResultWrapper.Error -> {
                // Only a failed request is logged here; a context that was answered but not
                // created returns its failure without a log entry.
                factory.logError(
                    result.code,
                    "Payment context request failed: ${result.message}",
                    errorDetail = result.errorResponse?.errorType,
                    errorCodes = result.errorResponse?.errorCodes,
                    requestId = result.errorResponse?.requestId,
                    httpStatusCode = result.httpStatus,
                    debugMessageSuffix = "createPaymentContext: type=$apmType",
                )
                // The result has the same shape as a refusal with no reason, so callers cannot
                // tell the two apart from the result alone.
                ApmPaymentContextResult.Failure(null, factory.declineMessageResolver.resolve(null))
            }
        }
    }
}
