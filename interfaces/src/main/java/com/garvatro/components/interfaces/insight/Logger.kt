package com.garvatro.components.interfaces.insight

import com.garvatro.components.interfaces.error.CheckoutError

interface Logger {
    val mobileSessionId: String

    /** The debug message goes to the log beside the error, never into the error's message. */
    fun logError(error: CheckoutError, debugMessage: String? = null)

    fun logError(messageToLog: String, name: String, message: String, stackTrace: String?)

    fun logInfo(message: String)

    fun logWarning(message: String)

    fun sendProductEvent(productEventName: ProductEventName, productEventProperties: ProductEventProperties)
}
