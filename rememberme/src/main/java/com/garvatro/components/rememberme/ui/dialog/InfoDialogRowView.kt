/*
 * Draws one row of an info dialog: a tinted 24dp icon beside a column holding a subtitle above a
 * body text. Both texts are turned into style-and-state items by the given DefaultStyleProvider,
 * and those items are then passed to TextLabelView for drawing.
 */
package com.garvatro.components.rememberme.ui.dialog

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.garvatro.components.rememberme.di.DefaultStyleProvider
import com.garvatro.components.ui.view.TextLabelView

/**
 * The caller supplies iconTint as a ready ColorFilter, which is applied unchanged to the icon, and
 * modifier applies to the whole row before it is made full width.
 */
@Composable
fun InfoDialogRowView(
    styleProvider: DefaultStyleProvider,
    iconTint: ColorFilter,
    @DrawableRes iconRes: Int,
    subtitle: String,
    body: String,
    modifier: Modifier = Modifier,
) {
    // Keying remember on styleProvider and subtitle rebuilds this item only when one of those
    // changes, so a change to body alone leaves it cached.
    val subtitleViewItem = remember(styleProvider, subtitle) {
        styleProvider.infoDialogSubtitleViewItem(subtitle = subtitle)
    }
    // Keyed on body instead of subtitle, so each text's item is cached independently of the other.
    val bodyViewItem = remember(styleProvider, body) {
        styleProvider.infoDialogBodyViewItem(body = body)
    }
    // Top alignment keeps the icon level with the subtitle when the body wraps onto several lines.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it and read only the two text labels.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .clip(RoundedCornerShape(4.dp)),
            colorFilter = iconTint,
        )

        // Row's spacedBy(16.dp) puts a 16dp gap between the icon and this column.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TextLabelView(
                style = subtitleViewItem.style,
                state = subtitleViewItem.state,
            )
            TextLabelView(
                style = bodyViewItem.style,
                state = bodyViewItem.state,
            )
        }
    }
}
