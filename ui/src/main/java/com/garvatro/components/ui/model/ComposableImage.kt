package com.garvatro.components.ui.model

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * An image ready to be drawn: the drawable, its tint and an optional maximum width.
 */
data class ComposableImage(
    @DrawableRes val drawableId: Int,
    val tint: Color? = null,
    val maxWidth: Dp? = null,
)
