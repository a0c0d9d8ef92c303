package com.garvatro.components.interfaces.uicustomisation.designtoken

import com.garvatro.components.interfaces.uicustomisation.font.Font
import com.garvatro.components.interfaces.uicustomisation.font.FontWeight

/** The fonts used where the design tokens set none. Sizes are in sp. */
object DefaultFonts {
    val BUTTON = Font(weight = FontWeight.SemiBold, fontSize = 16, lineHeight = 24)
    val FOOTNOTE = Font(fontSize = 13, lineHeight = 18)
    val INPUT = Font(fontSize = 16, lineHeight = 24)
    val LABEL = Font(weight = FontWeight.Medium, fontSize = 14, lineHeight = 20)
    val SUBHEADING = Font(weight = FontWeight.SemiBold, fontSize = 16, lineHeight = 22)
}
