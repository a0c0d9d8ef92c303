package com.garvatro.components.interfaces.uicustomisation.designtoken

import com.garvatro.components.interfaces.uicustomisation.font.Font
import com.garvatro.components.interfaces.uicustomisation.font.FontName

/** The merchant's look for the components; anything left null keeps the default. Radii are in dp. */
data class DesignTokens(
    val colorTokens: ColorTokens? = null,
    val fonts: Map<FontName, Font>? = null,
    val borderButtonRadius: Int? = null,
    val borderFormRadius: Int? = null,
)

/** Colours as ARGB longs, e.g. 0xFF186AFF. */
data class ColorTokens(
    val colorAction: Long? = null,
    val colorInverse: Long? = null,
    val colorSuccess: Long? = null,
    val colorPrimary: Long? = null,
    val colorSecondary: Long? = null,
    val colorError: Long? = null,
    val colorBackground: Long? = null,
    val colorBorder: Long? = null,
    val colorDisabled: Long? = null,
    val colorFormBackground: Long? = null,
    val colorFormBorder: Long? = null,
)
