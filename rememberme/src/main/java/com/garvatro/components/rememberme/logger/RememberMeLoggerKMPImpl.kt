/*
 * Adapts the app's Logger to the shared remember-me logging interface. Every call is forwarded
 * unchanged to the matching method of the wrapped logger.
 */
package com.garvatro.components.rememberme.logger

import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.kmp.rememberme.logging.RememberMeLogger

internal class RememberMeLoggerKMPImpl(
    private val logger: Logger,
) : RememberMeLogger {
    override fun logInfo(message: String) {
        logger.logInfo(message)
    }

    override fun logWarning(message: String) {
        logger.logWarning(message)
    }

    /**
     * Arguments pass through in the same order, and stackTrace may stay null.
     */
    override fun logError(messageToLog: String, name: String, message: String, stackTrace: String?) {
        logger.logError(messageToLog, name, message, stackTrace)
    }
}
