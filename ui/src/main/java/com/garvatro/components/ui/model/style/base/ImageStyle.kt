package com.garvatro.components.ui.model.style.base

import androidx.annotation.DrawableRes

/**
 * A drawable with an optional ARGB tint and an optional maximum width in dp.
 */
data class ImageStyle(
    @DrawableRes val drawableId: Int,
    val color: Long? = null,
    val maxWidthDp: Int? = null,
)
