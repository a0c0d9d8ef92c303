/*
 * Renders an AnnotatedString with a TextLabelViewItem's view style, the way TextLabelView renders
 * plain label text; here the caller supplies the text, so the item's state is never read.
 */
package com.garvatro.components.ui.view

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import com.garvatro.components.ui.model.TextLabelViewItem

/**
 * Draws pre-built annotated text with the layout and overflow settings of the item's style.
 */
@Composable
fun AnnotatedTextLabelView(
    style: TextLabelViewItem,
    text: AnnotatedString,
    modifier: Modifier = Modifier,
) {
    // The style's modifier comes first and the caller's is chained after it; with no text style
    // set, the ambient LocalTextStyle applies.
    Text(
        text = text,
        modifier = style.style.modifier.then(modifier),
        style = style.style.style ?: LocalTextStyle.current,
        overflow = style.style.overflow,
        softWrap = style.style.softWrap,
        maxLines = style.style.maxLines,
        onTextLayout = style.style.onTextLayout,
    )
}
