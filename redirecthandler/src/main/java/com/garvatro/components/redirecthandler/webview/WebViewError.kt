package com.garvatro.components.redirecthandler.webview

/** Represents a WebView error. */
internal data class WebViewError(
    val type: RedirectWebViewEventLogger.ErrorType,
    val code: Int,
    val description: String
)
