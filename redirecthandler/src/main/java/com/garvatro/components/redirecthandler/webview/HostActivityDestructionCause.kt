/*
 * Classifies why a host activity is destroyed; isChangingConfigurations is checked before
 * isFinishing, so a configuration change always counts as RECREATION.
 */
package com.garvatro.components.redirecthandler.webview

import android.app.Activity

/** Why the host activity is being destroyed. */
internal enum class HostActivityDestructionCause {
    RECREATION,
    FINISH,
    OTHER;

    companion object {
        fun of(activity: Activity): HostActivityDestructionCause = when {
            activity.isChangingConfigurations -> RECREATION
            activity.isFinishing -> FINISH
            else -> OTHER
        }
    }
}
