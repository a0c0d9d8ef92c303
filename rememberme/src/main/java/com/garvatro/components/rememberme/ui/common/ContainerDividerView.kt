/*
 * Draws a full-width horizontal line, 1.dp thick, in the border colour taken from the design
 * tokens.
 */
package com.garvatro.components.rememberme.ui.common

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.ui.utils.extensions.Utils

@Composable
internal fun ContainerDivider(tokens: DesignTokens?) {
    // The Spacer has no content. Its 1.dp border on a 1.dp-high box fills the box completely, so
    // the border itself is the visible line.
    Spacer(
        Modifier
            .height(1.dp)
            .fillMaxWidth()
            .border(1.dp, color = Color(Utils.borderColor(tokens))),
    )
}
