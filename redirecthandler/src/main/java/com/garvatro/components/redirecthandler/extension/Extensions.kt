/*
 * Reports whether a Custom Tabs provider, and its Auth Tab support, can be used from a context;
 * any exception during a check yields false.
 */
package com.garvatro.components.redirecthandler.extension

import android.content.Context
import androidx.browser.customtabs.CustomTabsClient
import com.garvatro.components.interfaces.utils.findActivity

internal fun Context.isCustomTabAvailable(): Boolean {
    return try {
        // If findActivity returns null for this context, Custom Tabs count as unavailable.
        findActivity(this) ?: return false
        CustomTabsClient.getPackageName(this, emptyList<String>()) != null
    } catch (_: Exception) {
        false
    }
}

internal fun Context.isAuthTabSupported(): Boolean {
    return try {
        val packageName = CustomTabsClient.getPackageName(this, emptyList<String>()) ?: return false
        CustomTabsClient.isAuthTabSupported(this, packageName)
    } catch (_: Exception) {
        false
    }
}
