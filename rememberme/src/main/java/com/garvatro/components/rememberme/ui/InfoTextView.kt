/*
 * Draws a tappable row made of a small tinted info icon followed by a text label. The caller
 * supplies the label's style and state and a click callback. The whole row, not just the icon or
 * text, takes the click, the button role and the test tag.
 */
package com.garvatro.components.rememberme.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.rememberme.utils.TestTags
import com.garvatro.components.ui.R
import com.garvatro.components.ui.model.TextLabelViewItem
import com.garvatro.components.ui.utils.extensions.Utils
import com.garvatro.components.ui.view.TextLabelView

@Composable
internal fun InfoTextView(
    tokens: DesignTokens?,
    textItem: TextLabelViewItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The test tag and clickable are added to the caller's modifier, so they cover the entire row.
    // The 4.dp spacing and vertical centring keep the 16.dp icon level with the text.
    Row(
        modifier = modifier
            .testTag(TestTags.GET_TO_KNOW_US_SHEET)
            .clickable(
                role = Role.Button,
                onClick = onClick,
            ),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The content description is null, so accessibility services treat the icon as decorative
        // and the label beside it carries the meaning. The possibly null tokens go straight to
        // Utils.secondaryColor, which supplies the tint.
        Image(
            painter = painterResource(R.drawable.cko_ic_info),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(
                Color(
                    Utils.secondaryColor(
                        tokens = tokens,
                    ),
                ),
            ),
        )
        // The label draws with the item's own style and state. The row's click handler is not
        // passed into it.
        TextLabelView(textItem.style, textItem.state)
    }
}
