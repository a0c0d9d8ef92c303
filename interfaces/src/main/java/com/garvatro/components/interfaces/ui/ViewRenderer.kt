package com.garvatro.components.interfaces.ui

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView

/** Draws a component, in Compose or as an Android view. */
interface ViewRenderer {
    @Composable
    fun Render()

    /** A new view that shows [Render]; the container only lends its context and is not changed. */
    fun provideView(container: View): View = ComposeView(container.context).apply {
        setContent { Render() }
    }
}
