package com.garvatro.components.ui.model.style.base

import com.garvatro.components.interfaces.uicustomisation.font.Font
import com.garvatro.components.ui.model.Padding
import com.garvatro.components.ui.model.TextAlign

/**
 * A label described by plain values: its initial text, ARGB colour and font.
 */
data class TextLabelStyle(
    val text: String = "",
    val color: Long,
    val font: Font,
    val padding: Padding? = null,
    val textAlign: TextAlign = TextAlign.Start,
)
