package com.garvatro.components.redirecthandler.customtab

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.annotation.MainThread

/**
 * Observes the caller activity's lifecycle to detect that the user came back from the custom tab.
 *
 * Registers itself on construction. Once the caller activity has been paused and then resumes,
 * the observer unregisters and invokes [onCancelled]. It also unregisters when the caller
 * activity is destroyed.
 */
internal class CustomTabCancellationObserver(
    private val callerActivity: Activity,
    private val onCancelled: () -> Unit,
) : Application.ActivityLifecycleCallbacks {

    /**
     * Set only by a pause of the caller activity. A resume that was not preceded by a pause is not
     * treated as a return.
     */
    private var paused = false

    init {
        callerActivity.application.registerActivityLifecycleCallbacks(this)
    }

    /** Unregisters the lifecycle callbacks. Must be called from the main thread. */
    @MainThread
    fun unregister() {
        callerActivity.application.unregisterActivityLifecycleCallbacks(this)
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity === callerActivity) paused = true
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity === callerActivity && paused) {
            // Unregistering before invoking means onCancelled runs at most once.
            callerActivity.application.unregisterActivityLifecycleCallbacks(this)
            onCancelled()
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Destruction without a prior pause-and-resume never calls onCancelled. Unregistering here
        // drops the application's reference to this observer and, through it, the activity.
        if (activity === callerActivity) {
            callerActivity.application.unregisterActivityLifecycleCallbacks(this)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
