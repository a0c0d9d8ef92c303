/*
 * Draws a text label inside a colored rounded box: the box paints the given color behind a rounded
 * shape, pads its content inward, then passes the item's style and state to TextLabelView.
 */
package com.garvatro.components.paymentmethods.core.savedcard

import androidx.annotation.RestrictTo
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.garvatro.components.ui.model.TextLabelViewItem
import com.garvatro.components.ui.view.TextLabelView

/**
 * All sizes come from SavedCardStyleConstants as plain integers and become dp here.
 */
@Composable
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun SavedCardRowLabelView(
    color: Color,
    viewItem: TextLabelViewItem,
) {
    // Background is applied before padding, so the color also fills the padded area; reversing the
    // order would paint only behind the text.
    Box(
        modifier = Modifier
            .background(
                color = color,
                shape = RoundedCornerShape(SavedCardStyleConstants.LABEL_CORNER_RADIUS.dp),
            )
            .padding(
                horizontal = SavedCardStyleConstants.LABEL_HORIZONTAL_PADDING.dp,
                vertical = SavedCardStyleConstants.LABEL_VERTICAL_PADDING.dp,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Only style and state are read from the view item.
        TextLabelView(
            style = viewItem.style,
            state = viewItem.state,
        )
    }
}
