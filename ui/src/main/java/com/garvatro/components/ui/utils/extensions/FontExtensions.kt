/*
 * Converts the library's plain text description into a Compose TextStyle. A token Font is first
 * wrapped in a plain TextStyle with the ARGB colour the caller passes, then mapped. Size and line
 * height become sp, and a null line height stays Unspecified. Weight, style and alignment go
 * through the enum mappings below.
 */
package com.garvatro.components.ui.utils.extensions

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle as ComposeFontStyle
import androidx.compose.ui.text.font.FontWeight as ComposeFontWeight
import androidx.compose.ui.text.style.TextAlign as ComposeTextAlign
import androidx.compose.ui.unit.sp
import com.garvatro.components.interfaces.uicustomisation.font.Font
import com.garvatro.components.interfaces.uicustomisation.font.FontStyle
import com.garvatro.components.interfaces.uicustomisation.font.FontWeight
import com.garvatro.components.ui.model.TextAlign
import com.garvatro.components.ui.model.style.base.TextStyle

/**
 * The Compose text style for a plain text style.
 */
fun TextStyle.toComposeTextStyle(): androidx.compose.ui.text.TextStyle = androidx.compose.ui.text.TextStyle(
    color = Color(color),
    fontSize = size.sp,
    fontWeight = weight.toComposeFontWeight(),
    fontStyle = style.toComposeFontStyle(),
    fontFamily = family,
    lineHeight = lineHeight?.sp ?: androidx.compose.ui.unit.TextUnit.Unspecified,
    textAlign = align.toComposeTextAlign(),
)

/** The Compose text style for a token font in the given colour. */
internal fun Font.toComposeTextStyle(color: Long, align: TextAlign = TextAlign.Start): androidx.compose.ui.text.TextStyle =
    TextStyle(
        size = fontSize,
        family = fontFamily,
        style = fontStyle,
        weight = fontWeight,
        color = color,
        align = align,
        lineHeight = lineHeight,
    ).toComposeTextStyle()

/**
 * Regular maps to Normal. The else branch sends any other weight to Normal too, so weights outside
 * these four render at normal weight.
 */
internal fun FontWeight.toComposeFontWeight(): ComposeFontWeight = when (this) {
    FontWeight.Regular -> ComposeFontWeight.Normal
    FontWeight.Medium -> ComposeFontWeight.Medium
    FontWeight.SemiBold -> ComposeFontWeight.SemiBold
    FontWeight.Bold -> ComposeFontWeight.Bold
    else -> ComposeFontWeight.Normal
}

/**
 * Only Italic maps to italic, and every other value renders upright.
 */
internal fun FontStyle.toComposeFontStyle(): ComposeFontStyle =
    if (this == FontStyle.Italic) ComposeFontStyle.Italic else ComposeFontStyle.Normal

/**
 * Start and End stay relative to the layout direction, so they swap sides under right-to-left
 * text.
 */
internal fun TextAlign.toComposeTextAlign(): ComposeTextAlign = when (this) {
    TextAlign.Start -> ComposeTextAlign.Start
    TextAlign.Center -> ComposeTextAlign.Center
    TextAlign.End -> ComposeTextAlign.End
}
