/*
 * Wraps content so that composables inside it read the given layout direction from
 * LocalLayoutDirection instead of the inherited one.
 */
package com.garvatro.components.rememberme.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

@Composable
public fun NativeLayoutDirectionProvider(
    layoutDirection: LayoutDirection,
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
        // Only content inside this block sees the override; the surrounding direction applies
        // elsewhere.
        content()
    }
}
