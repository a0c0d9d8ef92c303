package com.garvatro.components.core

import com.garvatro.components.core.featuregate.guard.AnalyticsDisabledGuard
import com.garvatro.components.core.featuregate.guard.LogsEnabledGuard
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.insight.ProductEventName
import com.garvatro.components.interfaces.insight.ProductEventProperties

/**
 * The host's logger behind the session's gates: log entries pass while logs are enabled, product
 * events unless analytics are disabled. The guards are read on each call, so flags written when
 * the session loads apply from then on.
 */
internal class GatedLogger(
    private val logger: Logger,
    private val logsEnabled: () -> LogsEnabledGuard,
    private val analyticsDisabled: () -> AnalyticsDisabledGuard,
) : Logger {
    override val mobileSessionId: String get() = logger.mobileSessionId

    override fun logError(error: CheckoutError, debugMessage: String?) {
        if (logsEnabled().isEnabled) logger.logError(error, debugMessage)
    }

    override fun logError(messageToLog: String, name: String, message: String, stackTrace: String?) {
        if (logsEnabled().isEnabled) logger.logError(messageToLog, name, message, stackTrace)
    }

    override fun logInfo(message: String) {
        if (logsEnabled().isEnabled) logger.logInfo(message)
    }

    override fun logWarning(message: String) {
        if (logsEnabled().isEnabled) logger.logWarning(message)
    }

    override fun sendProductEvent(productEventName: ProductEventName, productEventProperties: ProductEventProperties) {
        if (!analyticsDisabled().isDisabled) logger.sendProductEvent(productEventName, productEventProperties)
    }
}
