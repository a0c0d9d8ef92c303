package com.garvatro.components.redirecthandler.webview

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Hands every main-frame URL the redirect reaches to [onUrlIntercepted]; true means it was the
 * return URL, and its loading is stopped. Load errors go to [eventLogger]; a crashed renderer is
 * reported through [onRenderProcessGone].
 */
internal class RedirectWebViewClient(
    private val onUrlIntercepted: (String) -> Boolean,
    private val onRenderProcessGone: () -> Unit,
    private val eventLogger: RedirectWebViewEventLogger,
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        request.isForMainFrame && onUrlIntercepted(request.url.toString())

    // The first load and the results of form posts don't pass shouldOverrideUrlLoading, so every
    // page start is checked too; the executor delivers a result only once.
    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        eventLogger.onPageStarted(url)
        onUrlIntercepted(url)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) {
            eventLogger.onError(
                WebViewError(RedirectWebViewEventLogger.ErrorType.RESOURCE, error.errorCode, error.description.toString())
            )
        }
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        if (request.isForMainFrame) {
            eventLogger.onError(
                WebViewError(RedirectWebViewEventLogger.ErrorType.HTTP, errorResponse.statusCode, errorResponse.reasonPhrase.orEmpty())
            )
        }
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        eventLogger.onError(
            WebViewError(RedirectWebViewEventLogger.ErrorType.SSL, error.primaryError, error.url.orEmpty())
        )
        handler.cancel()
    }

    // True keeps the app alive; the executor dismisses the redirect and drops the dead view.
    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        onRenderProcessGone()
        return true
    }
}
