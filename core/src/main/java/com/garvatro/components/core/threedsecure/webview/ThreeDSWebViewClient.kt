package com.garvatro.components.core.threedsecure.webview

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Hands every main-frame URL the challenge reaches to [onUrlLoaded]; true means it was the result
 * URL, and its loading is stopped.
 */
internal class ThreeDSWebViewClient(
    private val onUrlLoaded: (String) -> Boolean,
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        request.isForMainFrame && onUrlLoaded(request.url.toString())

    // Form posts of the challenge don't pass shouldOverrideUrlLoading, so every page start is
    // checked too; the executor delivers a result only once.
    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        onUrlLoaded(url)
    }
}
