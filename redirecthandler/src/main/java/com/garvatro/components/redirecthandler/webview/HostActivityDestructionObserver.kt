/*
 * Watches activity lifecycle callbacks across the application and reacts only when one host
 * activity is destroyed. It registers itself when constructed. It keeps observing until unregister
 * is called or the host is destroyed, and in the second case it unregisters itself before
 * notifying the callback.
 */
package com.garvatro.components.redirecthandler.webview

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.annotation.MainThread

/** Calls [onHostActivityDestroyed] when [hostActivity] is destroyed. */
internal class HostActivityDestructionObserver(
    private val hostActivity: Activity,
    private val onHostActivityDestroyed: (HostActivityDestructionCause) -> Unit
) : Application.ActivityLifecycleCallbacks {

    init {
        hostActivity.application.registerActivityLifecycleCallbacks(this)
    }

    /**
     * Stops observing the lifecycle of [hostActivity].
     */
    @MainThread
    fun unregister() {
        hostActivity.application.unregisterActivityLifecycleCallbacks(this)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Callbacks arrive for every activity in the application, so the host is matched by
        // identity.
        if (activity !== hostActivity) {
            return
        }

        val cause = HostActivityDestructionCause.of(activity)
        // Unregistering before the callback runs means the observer is released even if the
        // callback throws.
        hostActivity.application.unregisterActivityLifecycleCallbacks(this)
        onHostActivityDestroyed(cause)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}
