/*
 * Sends error-level JavaScript console messages to the event logger, using empty strings when the
 * message or source text is missing, and then applies the default handling.
 */
package com.garvatro.components.redirecthandler.webview

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

/**
 * [WebChromeClient] that forwards JavaScript console errors to [RedirectWebViewEventLogger].
 */
internal class RedirectWebChromeClient(
    private val eventLogger: RedirectWebViewEventLogger
) : WebChromeClient() {

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        if (consoleMessage?.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            eventLogger.onJsError(
                consoleMessage.message().orEmpty(),
                consoleMessage.lineNumber(),
                consoleMessage.sourceId().orEmpty()
            )
        }
        // Returning the base result keeps the default handling for every message, including
        // non-error ones.
        return super.onConsoleMessage(consoleMessage)
    }
}
