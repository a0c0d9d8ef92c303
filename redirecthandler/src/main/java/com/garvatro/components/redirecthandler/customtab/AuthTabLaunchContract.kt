package com.garvatro.components.redirecthandler.customtab

import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.annotation.MainThread
import androidx.browser.auth.AuthTabIntent

/**
 * Shared state between the caller and [RedirectAuthTabActivity].
 *
 * The launch spec and the outcome callback cannot be passed through an Intent, so they are kept
 * here under a registry key. The trampoline activity reads them with that key and reports back
 * through [deliverResult] or [deliverLaunchFailure].
 *
 * All read/write operations must occur on the main thread.
 */
internal object AuthTabLaunchContract {

    /**
     * Carries everything the trampoline activity needs to perform the launch itself:
     * the [AuthTabIntent], plus the URL and redirect scheme that [AuthTabIntent.launch] requires.
     */
    data class LaunchSpec(
        val authTabIntent: AuthTabIntent,
        val url: Uri,
        val redirectScheme: String,
    )

    /** The terminal result of a trampoline round-trip, delivered to the callback passed to [arm]. */
    sealed interface Outcome {
        /** The auth tab returned an [ActivityResult]. */
        data class Result(val activityResult: ActivityResult) : Outcome

        /** The auth tab could not be launched. */
        data class LaunchFailed(val error: Throwable) : Outcome
    }

    /**
     * The spec is cleared after its first read, but the callback stays until an outcome is
     * delivered or the entry is cleared. The entry therefore outlives the launch itself.
     */
    private class PendingLaunch(
        var spec: LaunchSpec?,
        val onOutcome: (Outcome) -> Unit,
    )

    // Keyed by unique registry key passed via the trampoline Intent extra.
    private val pendingLaunches = LinkedHashMap<String, PendingLaunch>()

    /** Arms a new pending launch for [key]. */
    @MainThread
    fun arm(key: String, spec: LaunchSpec, onOutcome: (Outcome) -> Unit) {
        // Arming a key that is already pending replaces its entry, and the old callback is dropped
        // without being invoked.
        pendingLaunches[key] = PendingLaunch(spec, onOutcome)
    }

    /** Consumes the one-shot [LaunchSpec] on trampoline activity creation. */
    @MainThread
    fun consumeLaunchSpec(key: String): LaunchSpec? {
        val pending = pendingLaunches[key] ?: return null
        // Returns the spec once, then nulls it. A later call for the same key gets null, so only
        // one activity instance ever launches the tab.
        return pending.spec.also { pending.spec = null }
    }

    /**
     * True from arm until delivery or clear, including after the spec has been consumed.
     */
    @MainThread
    fun hasPendingOutcome(key: String): Boolean = pendingLaunches.containsKey(key)

    /** Delivers a result from the trampoline and removes the entry. */
    @MainThread
    fun deliverResult(key: String, result: ActivityResult) {
        // The entry is removed before the callback runs, so each callback fires at most once. An
        // unknown or already-delivered key is a no-op.
        pendingLaunches.remove(key)?.onOutcome?.invoke(Outcome.Result(result))
    }

    /** Delivers a launch-failure outcome and removes the entry. */
    @MainThread
    fun deliverLaunchFailure(key: String, error: Throwable) {
        pendingLaunches.remove(key)?.onOutcome?.invoke(Outcome.LaunchFailed(error))
    }

    /** Clears a single pending launch without delivering any outcome. */
    @MainThread
    fun clear(key: String) {
        pendingLaunches.remove(key)
    }

    /** Clears all pending entries without delivering any outcome. */
    @MainThread
    fun clear() {
        pendingLaunches.clear()
    }
}
