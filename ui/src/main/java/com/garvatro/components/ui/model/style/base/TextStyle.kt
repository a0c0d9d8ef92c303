package com.garvatro.components.ui.model.style.base

import androidx.compose.ui.text.font.FontFamily
import com.garvatro.components.interfaces.uicustomisation.font.FontStyle
import com.garvatro.components.interfaces.uicustomisation.font.FontWeight
import com.garvatro.components.ui.model.TextAlign

/**
 * Text described by plain values: size and line height in sp, ARGB colour.
 */
data class TextStyle(
    val size: Int,
    val family: FontFamily?,
    val style: FontStyle,
    val weight: FontWeight,
    val color: Long,
    val align: TextAlign,
    val lineHeight: Int?,
)
