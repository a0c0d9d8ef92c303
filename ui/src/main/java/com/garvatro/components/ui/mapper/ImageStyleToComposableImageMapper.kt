package com.garvatro.components.ui.mapper

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.ui.model.ComposableImage
import com.garvatro.components.ui.model.style.base.ImageStyle

/**
 * An image style ready to draw: the tint as a Compose colour and the width cap in dp.
 */
class ImageStyleToComposableImageMapper : Mapper<ImageStyle, ComposableImage> {

    override fun map(from: ImageStyle): ComposableImage = ComposableImage(
        drawableId = from.drawableId,
        tint = from.color?.let { Color(it) },
        maxWidth = from.maxWidthDp?.dp,
    )
}
