package com.garvatro.components.redirecthandler.webview

import android.net.Uri
import android.os.SystemClock
import com.garvatro.components.redirecthandler.ParamBuilder

/**
 * Keeps the trail of one redirect (start URL, pages, load errors, JavaScript errors) and renders
 * it as the error stack that goes to the logger beside a failure or dismissal.
 *
 * URLs are kept as scheme, host and path only: their queries may carry session tokens.
 */
internal class RedirectWebViewEventLogger(
    private val clock: () -> Long = SystemClock::elapsedRealtime,
) {
    enum class ErrorType { RESOURCE, HTTP, SSL }

    private var startUrl: String? = null
    private var startedAt = 0L
    private val pages = mutableListOf<String>()
    private val errors = mutableListOf<WebViewError>()
    private val jsErrors = mutableListOf<String>()

    fun onRedirectStarted(url: String) {
        startUrl = url.withoutQuery()
        startedAt = clock()
    }

    fun onPageStarted(url: String) {
        pages += url.withoutQuery()
    }

    fun onError(error: WebViewError) {
        errors += error
    }

    fun onJsError(message: String, lineNumber: Int, sourceId: String) {
        jsErrors += "$message (${sourceId.withoutQuery()}:$lineNumber)"
    }

    /** One "key=value" line per entry: outcome, message (if any), start URL, time, trail. */
    fun buildAuthFailedStack(outcome: String, mainMessage: String?): String {
        val params = ParamBuilder().add("outcome", outcome)
        mainMessage?.let { params.add("message", it) }
        params.add("start_url", startUrl.orEmpty())
            .add("elapsed_ms", if (startUrl == null) 0 else clock() - startedAt)
        pages.forEach { params.add("page", it) }
        errors.forEach { params.add("error", "${it.type}:${it.code}:${it.description}") }
        jsErrors.forEach { params.add("js_error", it) }
        return params.parts.joinToString("\n")
    }

    private fun String.withoutQuery(): String =
        runCatching { Uri.parse(this).buildUpon().clearQuery().fragment(null).build().toString() }
            .getOrDefault(this)
}
