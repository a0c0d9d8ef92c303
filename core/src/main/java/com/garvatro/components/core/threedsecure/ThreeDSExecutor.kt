/*
 * Shows a 3-D Secure challenge page in a full-screen WebView and ends it when a loaded URL yields
 * a result or when the user backs out. Each URL the web view client reports goes through
 * processResultUseCase; a non-null result goes to the request's resultHandler, and then the
 * WebView is removed and destroyed. The back key steps through page history first and calls
 * onChallengeDismissed only when no history is left.
 */
package com.garvatro.components.core.threedsecure

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.WebView
import androidx.annotation.VisibleForTesting
import com.garvatro.components.core.threedsecure.model.ThreeDSRequest
import com.garvatro.components.core.threedsecure.model.ThreeDSResult
import com.garvatro.components.core.threedsecure.webview.ThreeDSWebView
import com.garvatro.components.core.threedsecure.webview.ThreeDSWebViewClient
import com.garvatro.components.interfaces.usecase.UseCase

internal class ThreeDSExecutor(
    private val context: Context,
    private val processResultUseCase: UseCase<String, ThreeDSResult?>,
    private val onChallengeDismissed: () -> Unit,
) : Executor<ThreeDSRequest> {

    /**
     * The WebView currently shown; provideWebView sets it and it is cleared after a result or a
     * dismissal, so later removeAndDestroy calls through it do nothing.
     */
    private var webView: ThreeDSWebView? = null

    override fun execute(request: ThreeDSRequest) {
        // The view is attached only when context is an Activity; MATCH_PARENT in both directions
        // lays it over the whole content area.
        val webView = provideWebView(request)
        (context as? Activity)?.findViewById<ViewGroup>(android.R.id.content)?.addView(
            webView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        webView.setOnKeyListener { _, keyCode, event ->
            handleKeyEvent(
                webView = webView,
                executor = this,
                keyCode = keyCode,
                event = event,
            )
        }
    }

    @VisibleForTesting
    internal fun provideWebView(request: ThreeDSRequest): WebView = ThreeDSWebView(context).apply {
        setBackgroundColor(Color.WHITE)
        // Focus in touch mode lets the view receive the back key events that the listener set in
        // execute watches.
        isFocusableInTouchMode = true
        requestFocus()
        webViewClient = ThreeDSWebViewClient(
            onUrlLoaded = { url ->
                handleRedirectUrl(
                    executor = this@ThreeDSExecutor,
                    request = request,
                    url = url,
                )
            },
        )
        loadUrl(request.challengeUrl)
        webView = this
    }

    @VisibleForTesting
    internal fun handleResult(url: String, resultHandler: (ThreeDSResult) -> Unit): Boolean {
        processResultUseCase.execute(url)?.let { result ->
            resultHandler(result)
            // Teardown happens after resultHandler returns, so the handler runs while the WebView
            // is still attached.
            webView?.removeAndDestroy()
            webView = null
            return true
        }
        return false
    }

    private fun WebView.removeAndDestroy() {
        (parent as? ViewGroup)?.removeView(this)
        destroy()
    }

    class Factory {
        fun create(
            context: Context,
            processResultUseCase: UseCase<String, ThreeDSResult?>,
            onChallengeDismissed: () -> Unit,
        ): ThreeDSExecutor = ThreeDSExecutor(context, processResultUseCase, onChallengeDismissed)
    }

    private companion object {
        private fun handleKeyEvent(
            webView: WebView,
            executor: ThreeDSExecutor,
            keyCode: Int,
            event: KeyEvent,
        ): Boolean = when {
            // Only ACTION_UP is handled, so one press acts once; returning true consumes that
            // event.
            keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP -> {
                when (webView.canGoBack()) {
                    true -> webView.goBack()
                    else -> {
                        // With no history left, the dismissal callback runs first, then the view
                        // is torn down and the field is cleared.
                        executor.onChallengeDismissed()
                        with(executor) { this.webView?.removeAndDestroy() }
                        executor.webView = null
                    }
                }
                true
            }

            else -> false
        }

        private fun handleRedirectUrl(
            executor: ThreeDSExecutor,
            request: ThreeDSRequest,
            url: String,
        ) = executor.handleResult(
            url = url,
            resultHandler = request.resultHandler,
        )
    }
}
