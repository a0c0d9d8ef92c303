package com.garvatro.components.core.threedsecure.webview

import android.content.Context
import android.webkit.WebSettings
import android.webkit.WebView

/** The challenge page's view: scripts and DOM storage on, no file or content access. */
internal class ThreeDSWebView(context: Context) : WebView(context) {

    init {
        settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = false
            allowContentAccess = false
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
    }

    override fun destroy() {
        stopLoading()
        clearHistory()
        removeAllViews()
        super.destroy()
    }
}
