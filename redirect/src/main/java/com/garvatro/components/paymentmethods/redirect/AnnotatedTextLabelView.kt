/*
 * Renders an annotated string as a Material 3 Text, taking overflow, wrapping, line limit, layout
 * callback and text style from the item's style.
 */
package com.garvatro.components.paymentmethods.redirect

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString

import com.garvatro.components.ui.model.TextLabelViewItem

@Composable
internal fun AnnotatedTextLabelView(item: TextLabelViewItem, text: AnnotatedString, modifier: Modifier = Modifier) {
  val composeModifier = item.style.modifier.then(modifier)
  // Falls back to the ambient LocalTextStyle when the item sets no style.
  val style = item.style.style ?: LocalTextStyle.current
  Text(text = text,
    modifier = composeModifier,
    overflow = item.style.overflow,
    softWrap = item.style.softWrap,
    maxLines = item.style.maxLines,
    onTextLayout = item.style.onTextLayout,
    style = style)
}
