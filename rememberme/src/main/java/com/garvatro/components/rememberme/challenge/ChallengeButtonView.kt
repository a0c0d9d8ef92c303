/*
 * Draws a full-width filled button with a leading icon and a text label, for use in challenge
 * screens. The caller supplies the container color. All other colors come from the design tokens
 * through Utils. The disabled state uses the same disabled color for both background and content.
 */
package com.garvatro.components.rememberme.challenge

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.ui.model.TextLabelViewItem
import com.garvatro.components.ui.utils.extensions.Utils
import com.garvatro.components.ui.view.TextLabelView

@Composable
internal fun ChallengeButtonView(
    @DrawableRes iconRes: Int,
    tokens: DesignTokens?,
    buttonTextItem: TextLabelViewItem,
    onClick: () -> Unit,
    containerColor: Color,
    modifier: Modifier = Modifier,
) {
    // fillMaxWidth is appended after the caller's modifier, so the caller's modifiers apply first
    // and the button still stretches to the available width.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = Utils.toButtonShape(tokens),
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = Color(Utils.inverseColor(tokens)),
            disabledContainerColor = Color(Utils.disabledColor(tokens)),
            disabledContentColor = Color(Utils.disabledColor(tokens)),
        ),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // The description is null because the label beside the icon carries the meaning, and
            // the tint repeats the button's inverse content color so both parts match.
            Icon(painter = painterResource(id = iconRes), contentDescription = null, tint = Color(Utils.inverseColor(tokens)))
            TextLabelView(buttonTextItem.style, buttonTextItem.state)
        }
    }
}
