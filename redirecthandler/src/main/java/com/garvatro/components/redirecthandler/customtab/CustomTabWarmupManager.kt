package com.garvatro.components.redirecthandler.customtab

import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import androidx.browser.auth.AuthTabCallback
import androidx.browser.auth.AuthTabSession
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.content.ContextCompat

/**
 * Owns the [CustomTabsClient] binding, a pre-warmed [CustomTabsSession] and an [AuthTabSession].
 *
 * **Lifecycle**: [bind] → use → [unbind].
 * [unbind] is safe to call even when [bind] was never called.
 *
 * **Navigation events**: [setNavigationListener] registers a listener that receives the
 * navigation event codes reported by both sessions.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class CustomTabWarmupManager(context: Context) : CustomTabNavigationEventSource {

    /**
     * Binding and unbinding both go through this one application context, so no caller activity is
     * held by the connection.
     */
    private val appContext = context.applicationContext

    @VisibleForTesting
    var client: CustomTabsClient? = null
        private set

    /**
     * Pre-warmed [CustomTabsSession] used to issue [CustomTabsSession.mayLaunchUrl] calls
     * before the tab is shown.
     * Null when not bound.
     */
    var customTabSession: CustomTabsSession? = null
        private set

    var authTabSession: AuthTabSession? = null
        private set

    private var serviceConnection: CustomTabsServiceConnection? = null
    private var bound = false

    /** Holds a strong reference to the listener. */
    @Volatile
    private var navigationListener: ((Int) -> Unit)? = null

    private val customTabCallback = object : CustomTabsCallback() {
        override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
            // Both sessions report to the same listener. Events that arrive while no listener is
            // set are dropped.
            navigationListener?.invoke(navigationEvent)
        }
    }

    // AuthTabCallback is an interface, so every callback is implemented here.
    private val authTabCallback = object : AuthTabCallback {
        // Only navigation events are forwarded. The other callbacks do nothing, and extra
        // callbacks return an empty bundle.
        override fun onWarmupCompleted(extras: Bundle) = Unit

        override fun onNavigationEvent(navigationEvent: Int, extras: Bundle) {
            navigationListener?.invoke(navigationEvent)
        }

        override fun onExtraCallback(callbackName: String, args: Bundle) = Unit

        override fun onExtraCallbackWithResult(callbackName: String, args: Bundle): Bundle =
            Bundle.EMPTY
    }

    /**
     * Binds to the default Custom Tabs provider; once connected, warms it up and creates
     * a custom tab session and an auth tab session.
     * Subsequent calls are no-ops while bound.
     */
    fun bind() {
        if (bound) return

        val packageName = try {
            // With an empty candidate list, only the default browser is considered. Null, or an
            // exception, means no provider, and bind returns without marking itself bound.
            CustomTabsClient.getPackageName(appContext, emptyList())
        } catch (_: Exception) {
            // Treat as no Custom Tabs provider found.
            null
        } ?: return

        val connection = object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(name: ComponentName, connectedClient: CustomTabsClient) {
                this@CustomTabWarmupManager.client = connectedClient
                connectedClient.warmup(0)
                // Sessions exist only after the connection arrives. Between bind and connection
                // they stay null, so mayLaunchUrl is a no-op there.
                customTabSession = connectedClient.newSession(customTabCallback)
                authTabSession = connectedClient.newAuthTabSession(authTabCallback, ContextCompat.getMainExecutor(appContext))
            }

            // Disconnection releases the binding, which the system would otherwise keep, and resets
            // everything to the unbound state. A later bind then connects again instead of
            // returning early.
            override fun onServiceDisconnected(name: ComponentName?) {
                appContext.unbindService(this)
                client = null
                customTabSession = null
                authTabSession = null
                serviceConnection = null
                bound = false
                navigationListener = null
            }
        }

        // A failed or throwing bind leaves the manager unbound.
        val success = try {
            CustomTabsClient.bindCustomTabsService(appContext, packageName, connection)
        } catch (_: Exception) {
            false
        }

        // bound becomes true as soon as the bind call succeeds, before any connection. Repeated
        // bind calls during that wait return early.
        bound = success
        if (success) {
            serviceConnection = connection
        }
    }

    /**
     * Notifies the Custom Tabs session that [url] is likely to open.
     * No-op when no session is active.
     */
    fun mayLaunchUrl(url: String) {
        customTabSession?.mayLaunchUrl(Uri.parse(url), null, null)
    }

    /**
     * Sets (or clears) the navigation-event listener.
     * Pass `null` to clear.
     */
    override fun setNavigationListener(listener: ((Int) -> Unit)?) {
        navigationListener = listener
    }

    /**
     * Unbinds from the Custom Tabs service and releases all resources.
     * After this call the manager is in the same state as before the first [bind].
     * Safe to call when [bind] was never called.
     */
    fun unbind() {
        // After a disconnection has already reset the state, this returns without calling
        // unbindService.
        if (!bound) return

        serviceConnection?.let {
            try {
                appContext.unbindService(it)
            } catch (_: Exception) {
                // Connection was already severed; ignore.
            }
        }

        client = null
        customTabSession = null
        authTabSession = null
        serviceConnection = null
        bound = false
        // The listener is cleared too, so it must be set again after the next bind.
        navigationListener = null
    }
}
