package com.garvatro.components.ui.mapper

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import com.garvatro.components.ui.model.style.view.TextLabelViewStyle
import com.garvatro.components.ui.utils.extensions.toComposeTextStyle

/**
 * Maps a label style to how the label is drawn: its font and colour as a Compose text style, and
 * its padding as the modifier.
 */
class TextLabelStyleToViewStyleMapper : Mapper<TextLabelStyle, TextLabelViewStyle> {

    override fun map(from: TextLabelStyle): TextLabelViewStyle = TextLabelViewStyle(
        modifier = from.padding?.let { Modifier.padding(it.start.dp, it.top.dp, it.end.dp, it.bottom.dp) } ?: Modifier,
        style = from.font.toComposeTextStyle(from.color, from.textAlign),
    )
}
