/*
 * Turns component logging calls into event objects and passes each one to a batcher, which sends
 * them to the logs endpoint. Log calls go through the private `log` builder, which stamps each
 * event with the current time, the logger's mobile session id and the platform data. Error logs
 * can also add error details taken from a CheckoutError. Product events are a separate event type
 * that carries the same stamp. `create` connects the API client, sender and batcher on an IO
 * coroutine scope, and gives each logger a new random session id.
 */
package com.garvatro.components.insight

import android.os.Build
import com.garvatro.components.insight.batching.InsightProductEventSender
import com.garvatro.components.insight.batching.ProductEventBatcher
import com.garvatro.components.insight.batching.ProductEventBatcherImpl
import com.garvatro.components.insight.data.dto.ErrorDetails
import com.garvatro.components.insight.data.dto.EventData
import com.garvatro.components.insight.data.dto.FrameworkData
import com.garvatro.components.insight.network.InsightApi
import com.garvatro.components.insight.usecase.SendLogsUseCase
import com.garvatro.components.interfaces.Environment
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.error.CheckoutErrorDetails
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.insight.ProductEventName
import com.garvatro.components.interfaces.insight.ProductEventProperties
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The [Logger] the components log to: each call becomes one [EventData] handed to the batcher,
 * which sends the events in batches to the logs endpoint with the public key.
 */
class InsightLogger internal constructor(
    override val mobileSessionId: String,
    private val batcher: ProductEventBatcher,
    private val timestampFormatter: TimestampFormatter = TimestampFormatter(),
    private val framework: FrameworkData = FrameworkData(BuildConfig.PLATFORM_TYPE, Build.VERSION.RELEASE),
) : Logger {

    /**
     * Fills the session id and component type from the error's log details when present. The name
     * is the runtime class's simple name, and the code is the error code's enum name. Request
     * details are added only for request errors.
     */
    override fun logError(error: CheckoutError, debugMessage: String?) {
        val logDetails = error.errorDetails.logDetails
        val request = error.errorDetails as? CheckoutErrorDetails.Request
        batcher.submit(
            log(
                LEVEL_ERROR,
                error.message,
                paymentSessionId = logDetails?.paymentSessionId,
                componentType = logDetails?.type?.value,
                error = ErrorDetails(
                    name = error.javaClass.simpleName,
                    message = error.message,
                    code = error.errorCode.name,
                    details = request?.let {
                        // Positional mapping: errorDetail becomes `type`, errorCodes becomes
                        // `request_error_codes`, and httpStatusCode becomes `status`.
                        ErrorDetails.Details(it.errorDetail, it.errorCodes, it.requestId, it.httpStatusCode)
                    },
                ),
                debugMessage = debugMessage,
            )
        )
    }

    /**
     * Error logs from this overload have no code, no request details, and no session or component
     * type.
     */
    override fun logError(messageToLog: String, name: String, message: String, stackTrace: String?) {
        batcher.submit(log(LEVEL_ERROR, messageToLog, error = ErrorDetails(name, message, stackTrace = stackTrace)))
    }

    override fun logInfo(message: String) {
        batcher.submit(log(LEVEL_INFO, message))
    }

    override fun logWarning(message: String) {
        batcher.submit(log(LEVEL_WARNING, message))
    }

    /**
     * Builds a product event rather than a log, with no level or message. The five product
     * properties are copied over unchanged.
     */
    override fun sendProductEvent(productEventName: ProductEventName, productEventProperties: ProductEventProperties) {
        batcher.submit(
            EventData.ProductEvent(
                event = productEventName.key,
                timestamp = timestampFormatter.format(Date()),
                mobileSessionId = mobileSessionId,
                framework = framework,
                paymentMethodType = productEventProperties.paymentMethodType,
                componentType = productEventProperties.componentType,
                actionType = productEventProperties.actionType,
                paymentId = productEventProperties.paymentId,
                status = productEventProperties.status,
            )
        )
    }

    /**
     * The timestamp is taken when the event is built, not when the batch is sent, so events keep
     * their own time even if they are sent together.
     */
    private fun log(
        level: String,
        message: String,
        paymentSessionId: String? = null,
        componentType: String? = null,
        error: ErrorDetails? = null,
        debugMessage: String? = null,
    ) = EventData.Log(
        level, message, timestampFormatter.format(Date()), mobileSessionId, framework,
        paymentSessionId, componentType, error, debugMessage,
    )

    companion object {
        private const val LEVEL_ERROR = "error"
        private const val LEVEL_WARNING = "warning"
        private const val LEVEL_INFO = "info"

        /**
         * A logger for one mobile session that sends to [environment]'s API (or to the URL in the
         * system property [Environment.API_URL_PROPERTY]).
         */
        @JvmStatic
        fun create(publicKey: String, environment: Environment): Logger {
            // Gets the base URL from the environment using the production and sandbox URLs; per
            // the doc above, the API URL system property is used instead when set.
            val api = InsightApi.create(environment.apiUrl(BuildConfig.API_URL_PRODUCTION, BuildConfig.API_URL_SANDBOX))
            val sender = InsightProductEventSender(SendLogsUseCase(api), publicKey)
            // SupervisorJob keeps one failed child coroutine from cancelling the scope and its
            // other work. IO suits the network sends.
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
            return InsightLogger(UUID.randomUUID().toString(), ProductEventBatcherImpl(scope, sender))
        }
    }
}
