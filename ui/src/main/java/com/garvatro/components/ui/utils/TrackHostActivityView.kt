package com.garvatro.components.ui.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import com.garvatro.components.interfaces.component.HostActivityProvider
import com.garvatro.components.interfaces.utils.findActivity
import java.lang.ref.WeakReference

/**
 * Stores the Activity that hosts the composition in hostActivityProvider while the view is
 * composed, and clears it again when the view leaves (unless another host has replaced it).
 */
@Composable
fun TrackHostActivityView(hostActivityProvider: HostActivityProvider) {
    val context = LocalContext.current
    DisposableEffect(context, hostActivityProvider) {
        val activity = findActivity(context)
        if (activity != null) hostActivityProvider.activity = WeakReference(activity)
        onDispose {
            if (activity != null && hostActivityProvider.activity?.get() === activity) {
                hostActivityProvider.activity = null
            }
        }
    }
}
