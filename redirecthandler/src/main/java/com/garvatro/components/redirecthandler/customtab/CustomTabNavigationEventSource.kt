package com.garvatro.components.redirecthandler.customtab

import androidx.annotation.RestrictTo

/**
 * Minimal interface used to register and clear a navigation-event listener without coupling
 * to the concrete [CustomTabWarmupManager] type.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
interface CustomTabNavigationEventSource {
    /**
     * [listener] receives custom tab navigation event codes.
     * Pass `null` to clear.
     */
    fun setNavigationListener(listener: ((Int) -> Unit)?)
}
