package com.garvatro.components.ui.model.style.view

import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

/**
 * How a label is drawn. A null style means the surrounding text style.
 */
data class TextLabelViewStyle(
    val modifier: Modifier = Modifier,
    val style: TextStyle? = null,
    val overflow: TextOverflow = TextOverflow.Clip,
    val softWrap: Boolean = true,
    val maxLines: Int = Int.MAX_VALUE,
    val onTextLayout: (TextLayoutResult) -> Unit = {},
)
