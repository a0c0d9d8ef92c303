/*
 * Shows a full-screen WebView over the host activity's content view, loads the redirect URL and
 * passes each intercepted URL to processResultUseCase until that use case recognises a result. A
 * recognised result goes to the request's resultHandler. A back press with no history left, a lost
 * renderer, an unusable host or destruction of the host goes instead to onRedirectDismissed, with
 * an error stack built by eventLogger. Every path after attachment calls release, which
 * unregisters the destruction observer and back callbacks and then detaches and destroys the
 * WebView. The resultDelivered flag lets only one of a recognised result or a host-destruction
 * dismissal be delivered.
 */
package com.garvatro.components.redirecthandler

import android.app.Activity
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.annotation.VisibleForTesting
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.garvatro.components.interfaces.usecase.UseCase
import com.garvatro.components.redirecthandler.model.RedirectRequest
import com.garvatro.components.redirecthandler.model.RedirectResult
import com.garvatro.components.redirecthandler.webview.HostActivityDestructionCause
import com.garvatro.components.redirecthandler.webview.HostActivityDestructionObserver
import com.garvatro.components.redirecthandler.webview.RedirectWebChromeClient
import com.garvatro.components.redirecthandler.webview.RedirectWebView
import com.garvatro.components.redirecthandler.webview.RedirectWebViewClient
import com.garvatro.components.redirecthandler.webview.RedirectWebViewEventLogger
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Executor that loads the redirect URL into a dedicated [WebView], listens for the return URL and
 * resolves the redirect result.
 */
internal class RedirectWebViewExecutor(
    private val hostActivity: Activity,
    private val processResultUseCase: UseCase<String, RedirectResult?>,
    private val onRedirectDismissed: (String) -> Unit,
    private val eventLogger: RedirectWebViewEventLogger,
) : Executor<RedirectRequest> {

    /**
     * This is set by provideWebView and cleared by release, and null means no WebView is currently
     * attached.
     */
    @VisibleForTesting
    internal var webView: RedirectWebView? = null
    /**
     * It is read instead of Build.VERSION.SDK_INT so that tests can choose whether the API 33
     * back-callback branch runs.
     */
    @VisibleForTesting
    internal var sdkInt: Int = Build.VERSION.SDK_INT
    /**
     * It is created in execute and unregistered and nulled in release.
     */
    private var destructionObserver: HostActivityDestructionObserver? = null
    /**
     * The first of handleResult or handleHostActivityDestroyed to flip this wins, and any later
     * call returns early.
     */
    private val resultDelivered = AtomicBoolean(false)
    /**
     * Holds undo actions for the back callbacks registered in registerBackNavigationInterceptor;
     * release runs them once and clears the list.
     */
    private val cleanupCallbacks = mutableListOf<() -> Unit>()

    override fun execute(request: RedirectRequest) {
        eventLogger.onRedirectStarted(request.redirectUrl)
        // A finishing or destroyed activity is treated like a missing content root, so nothing is
        // attached to a window that is being torn down.
        val activity = hostActivity.takeUnless { it.isFinishing || it.isDestroyed }
        val root = activity?.findViewById<ViewGroup>(android.R.id.content)
        // This dismissal happens before any WebView, observer or back callback exists, so no
        // release is needed.
        if (root == null) {
            onRedirectDismissed(
                eventLogger.buildAuthFailedStack(
                    outcome = "error",
                    mainMessage = "host_activity_unavailable",
                )
            )
            return
        }

        val webView = provideWebView(request)
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Wrapping the WebView in its own FrameLayout gives a view to pad for insets and a single
        // child to remove from the root in release.
        val container = FrameLayout(webView.context).apply {
            addView(webView, layoutParams)
        }
        root.addView(container, layoutParams)
        applyWindowInsets(container)
        destructionObserver = HostActivityDestructionObserver(hostActivity, ::handleHostActivityDestroyed)
        // Only the ACTION_UP back event is handled and consumed; the down event and all other keys
        // return false and pass on.
        webView.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                // Back first steps through WebView history, and the redirect is dismissed only
                // when there is no page to go back to.
                if (webView.canGoBack()) {
                    webView.goBack()
                } else {
                    onRedirectDismissed(
                        eventLogger.buildAuthFailedStack(
                            outcome = "dismissed",
                            mainMessage = "user_back_press",
                        )
                    )
                    release()
                }
                true
            } else {
                false
            }
        }
        // Back presses routed through the activity's dispatchers reach handleBackNavigation, which
        // applies the same go-back-or-dismiss rule as the key listener.
        registerBackNavigationInterceptor(webView)
    }

    @VisibleForTesting
    internal fun provideWebView(request: RedirectRequest): WebView {
        val webView = RedirectWebView(hostActivity).apply {
            setBackgroundColor(android.graphics.Color.WHITE)
            // Making the view focusable in touch mode and focused lets it receive the key events
            // that the back key listener in execute depends on.
            isFocusableInTouchMode = true
            requestFocus()
            // Whatever handleResult returns for an intercepted URL becomes the return value of
            // onUrlIntercepted.
            webViewClient = RedirectWebViewClient(
                onUrlIntercepted = { url -> handleResult(url, request.resultHandler) },
                onRenderProcessGone = {
                    onRedirectDismissed(
                        eventLogger.buildAuthFailedStack(
                            outcome = "dismissed",
                            mainMessage = "renderer_gone",
                        )
                    )
                    release()
                },
                eventLogger = eventLogger,
            )
            webChromeClient = RedirectWebChromeClient(eventLogger)
            // Loading starts here, before execute attaches the view to the content root.
            loadUrl(request.redirectUrl)
        }
        // The qualified this is needed because the local val webView shadows the field of the same
        // name.
        this@RedirectWebViewExecutor.webView = webView
        return webView
    }

    @VisibleForTesting
    internal fun applyWindowInsets(view: View) {
        view.fitsSystemWindows = true
        // Padding is the per-side union of the system bars and the keyboard. For example, a 24px
        // status bar, a 48px navigation bar and a 300px keyboard give padding (0, 24, 0, 300).
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val systemInsets = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()
            )
            v.setPadding(
                systemInsets.left,
                systemInsets.top,
                systemInsets.right,
                systemInsets.bottom
            )
            // The insets are consumed here as padding, so children see none
            WindowInsetsCompat.Builder(insets)
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.NONE)
                .setInsets(WindowInsetsCompat.Type.ime(), Insets.NONE)
                .build()
        }
        // Requests a fresh insets dispatch so the listener runs for the newly attached container.
        ViewCompat.requestApplyInsets(view)
    }

    @VisibleForTesting
    internal fun handleResult(
        url: String,
        resultHandler: (RedirectResult, String) -> Unit
    ): Boolean {
        // A null result means the URL is not recognised, so false is returned and the flag is left
        // untouched.
        val result = processResultUseCase.execute(url)
        return if (result != null)  {
            // A duplicate recognised URL still returns true but delivers nothing a second time.
            if (resultDelivered.getAndSet(true)) return true
            // Only a Failure carries an error stack, and every other result passes an empty
            // string.
            val errorStack = when (result) {
                is RedirectResult.Failure -> {
                    eventLogger.buildAuthFailedStack(
                        outcome = "failure",
                        mainMessage = null
                    )
                }
                else -> {
                    ""
                }
            }
            // The handler runs before release, so the WebView is still attached while
            // resultHandler executes.
            resultHandler(result, errorStack)
            release()
            true
        } else {
            false
        }
    }

    private fun handleHostActivityDestroyed(cause: HostActivityDestructionCause) {
        // Setting the flag here also makes handleResult drop any result that arrives later.
        if (resultDelivered.getAndSet(true)) return
        val reason = when (cause) {
            HostActivityDestructionCause.RECREATION -> "host_activity_recreated"
            HostActivityDestructionCause.FINISH -> "host_activity_finished"
            HostActivityDestructionCause.OTHER -> "host_activity_destroyed"
        }
        val errorStack = eventLogger.buildAuthFailedStack(
            outcome = "dismissed",
            mainMessage = reason,
        )
        release()
        // Release happens at once, but the dismissal is posted to the main looper, so
        // onRedirectDismissed runs after the current lifecycle callback returns.
        Handler(Looper.getMainLooper()).post {
            onRedirectDismissed(errorStack)
        }
    }

    private fun release() {
        destructionObserver?.unregister()
        destructionObserver = null
        cleanupCallbacks.forEach { it.invoke() }
        cleanupCallbacks.clear()
        val view = webView
        if (view != null) {
            // The container is found through the WebView's parent, and if that parent is not a
            // FrameLayout, only destroy and the field reset run.
            val container = view.parent as? FrameLayout
            container?.let { ViewCompat.setOnApplyWindowInsetsListener(it, null) }
            container?.removeView(view)
            (container?.parent as? ViewGroup)?.removeView(container)
            // The WebView is destroyed only after it has been removed from its container.
            view.destroy()
            container?.removeAllViews()
            // After this, a repeated release skips the view teardown, and the observer and
            // callback list are already empty.
            webView = null
        }
    }

    private fun registerBackNavigationInterceptor(webView: WebView) {
        // The callback is tied to the activity's lifecycle through addCallback(owner, …), and
        // release also disables and removes it explicitly.
        if (hostActivity is OnBackPressedDispatcherOwner) {
            val callback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBackNavigation(webView)
                }
            }
            hostActivity.onBackPressedDispatcher.addCallback(hostActivity, callback)
            cleanupCallbacks += {
                callback.isEnabled = false
                callback.remove()
            }
        }

        // On API 33 and above, an OnBackInvokedCallback at PRIORITY_OVERLAY is registered as well,
        // so both kinds of back callback can be active together.
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            val callback = OnBackInvokedCallback {
                handleBackNavigation(webView)
            }
            hostActivity.onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_OVERLAY,
                callback
            )
            cleanupCallbacks += {
                hostActivity.onBackInvokedDispatcher.unregisterOnBackInvokedCallback(callback)
            }
        }
    }

    private fun handleBackNavigation(webView: WebView) {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            onRedirectDismissed(
                eventLogger.buildAuthFailedStack(
                    outcome = "dismissed",
                    mainMessage = "user_back_press",
                )
            )
            release()
        }
    }

    internal class Factory {
        /**
         * Passes each argument one-to-one to a new executor.
         */
        fun create(
            hostActivity: Activity,
            processResultUseCase: UseCase<String, RedirectResult?>,
            onRedirectDismissed: (String) -> Unit,
            eventLogger: RedirectWebViewEventLogger,
        ): RedirectWebViewExecutor {
            return RedirectWebViewExecutor(
                hostActivity = hostActivity,
                processResultUseCase = processResultUseCase,
                onRedirectDismissed = onRedirectDismissed,
                eventLogger = eventLogger,
            )
        }
    }
}
