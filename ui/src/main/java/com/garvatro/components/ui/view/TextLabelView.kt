package com.garvatro.components.ui.view

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garvatro.components.ui.model.state.TextLabelState
import com.garvatro.components.ui.model.style.view.TextLabelViewStyle

/**
 * Draws the label's current text with its view style. The style's modifier comes first and the
 * caller's modifier is chained after it. Whether the label is shown at all is up to the caller.
 */
@Composable
fun TextLabelView(
    style: TextLabelViewStyle,
    state: TextLabelState,
    modifier: Modifier = Modifier,
) {
    Text(
        text = state.text.value,
        modifier = style.modifier.then(modifier),
        style = style.style ?: LocalTextStyle.current,
        overflow = style.overflow,
        softWrap = style.softWrap,
        maxLines = style.maxLines,
        onTextLayout = style.onTextLayout,
    )
}
