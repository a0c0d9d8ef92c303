/*
 * Turns an ImageStyle into a ComposableImage and draws it. ComposableImageView is also called
 * directly for the input fields' leading and trailing icons.
 */
package com.garvatro.components.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.garvatro.components.ui.model.ComposableImage
import com.garvatro.components.ui.model.style.base.ImageStyle

/**
 * Draws the style's drawable, tinted with its colour and no wider than its maximum width.
 */
@Composable
fun StyledImageView(style: ImageStyle, modifier: Modifier = Modifier) {
    // A null colour gives no tint and a null maxWidthDp gives no width cap; the raw values are
    // wrapped in Color and dp here.
    ComposableImageView(
        image = ComposableImage(
            drawableId = style.drawableId,
            tint = style.color?.let { Color(it) },
            maxWidth = style.maxWidthDp?.dp,
        ),
        modifier = modifier,
    )
}

/**
 * Images have a null contentDescription. The width cap is chained after the caller's modifier, and
 * only when maxWidth is set.
 */
@Composable
internal fun ComposableImageView(image: ComposableImage, modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(image.drawableId),
        contentDescription = null,
        modifier = image.maxWidth?.let { modifier.widthIn(max = it) } ?: modifier,
        colorFilter = image.tint?.let { ColorFilter.tint(it) },
    )
}
