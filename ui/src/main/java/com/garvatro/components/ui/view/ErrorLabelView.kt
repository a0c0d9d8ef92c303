/*
 * Wraps TextLabelView and adds a polite live region after the caller's modifier, so a changed
 * message is announced without cutting off current speech. Whether the message is shown is up to
 * the caller.
 */
package com.garvatro.components.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import com.garvatro.components.ui.model.state.TextLabelState
import com.garvatro.components.ui.model.style.view.TextLabelViewStyle

/**
 * An error message: a label that screen readers announce when it changes.
 */
@Composable
fun ErrorLabelView(
    style: TextLabelViewStyle,
    state: TextLabelState,
    modifier: Modifier = Modifier,
) {
    TextLabelView(
        style = style,
        state = state,
        modifier = modifier.semantics { liveRegion = LiveRegionMode.Polite },
    )
}
