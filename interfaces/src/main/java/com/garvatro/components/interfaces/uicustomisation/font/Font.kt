package com.garvatro.components.interfaces.uicustomisation.font

import androidx.compose.ui.text.font.FontFamily

/** A text style of the design tokens. [fontSize] and [lineHeight] are in sp. */
data class Font(
    val fontStyle: FontStyle = FontStyle.Normal,
    val weight: FontWeight = FontWeight.Regular,
    val fontSize: Int = 16,
    val lineHeight: Int? = null,
    val fontFamily: FontFamily? = null,
) {
    val fontWeight: FontWeight get() = weight
}

enum class FontName {
    Button,
    Footnote,
    Input,
    Label,
    Subheading,
}

enum class FontWeight {
    Regular,
    Medium,
    SemiBold,
    Bold,
}

enum class FontStyle {
    Normal,
    Italic,
}
