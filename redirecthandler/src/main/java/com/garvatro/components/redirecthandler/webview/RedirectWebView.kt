package com.garvatro.components.redirecthandler.webview

import android.content.Context
import android.os.Build
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout

internal class RedirectWebView(context: Context) : WebView(context) {

    init {
        settings.apply {
            javaScriptEnabled = true

            domStorageEnabled = true

            // Disable file and content access
            allowFileAccess = false
            allowContentAccess = false

            // Mixed content handled in compatibility mode
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

            // Always load from the network, never from cache
            cacheMode = WebSettings.LOAD_NO_CACHE
        }

        // Third-party cookie acceptance is set per WebView, so it applies to this instance only.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)

        // Keep the renderer at important priority, also when the view is not visible
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // setRendererPriorityPolicy exists only from API 26, hence the SDK check.
            setRendererPriorityPolicy(
                WebView.RENDERER_PRIORITY_IMPORTANT,
                /* waivedWhenNotVisible = */ false
            )
        }

        // Fills a FrameLayout parent in both directions.
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Stops loading and clears WebView state before destroying it.
     */
    override fun destroy() {
        // Loading stops and the view pauses before super.destroy(), which must run last because
        // the view is unusable afterwards.
        stopLoading()
        clearHistory()
        onPause()
        removeAllViews()
        super.destroy()
    }
}
