package com.garvatro.components.ui.mapper

import androidx.compose.runtime.mutableStateOf
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.ui.model.state.TextLabelState
import com.garvatro.components.ui.model.style.base.TextLabelStyle

/**
 * A fresh label state holding the style's text. A label with no text starts hidden.
 */
class TextLabelStyleToStateMapper : Mapper<TextLabelStyle, TextLabelState> {

    override fun map(from: TextLabelStyle): TextLabelState = TextLabelState(
        text = mutableStateOf(from.text),
        isVisible = mutableStateOf(from.text.isNotEmpty()),
    )
}
