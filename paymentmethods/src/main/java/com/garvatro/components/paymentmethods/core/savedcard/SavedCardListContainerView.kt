/*
 * Draws a framed surface around caller-supplied saved-card rows, plus a full-width divider that
 * can sit between those rows. Both functions read their look from the same DesignTokens through
 * Utils, so the divider colour matches the container border. Neither holds state, and they have no
 * required call order.
 */
package com.garvatro.components.paymentmethods.core.savedcard

import androidx.annotation.RestrictTo
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.ui.utils.extensions.Utils

/**
 * Framed container for a list of saved cards. Shape and colours come from the tokens, which are
 * passed to Utils as given, even when null.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Composable
fun SavedCardListContainerView(
    tokens: DesignTokens?,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // The same shape clips the background and outlines the border, so both follow the token
    // corners.
    val shape = Utils.toFormShape(tokens)
    val background = Utils.toComposeColor(Utils.backgroundColor(tokens))
    // Passed as contentColor, so Material text and icons inside pick it up by default.
    val primaryColor = Utils.toComposeColor(Utils.primaryColor(tokens))
    val borderColor = Utils.toComposeColor(Utils.borderColor(tokens))

    // Both elevations are zero, so no shadow appears and the border alone outlines the list.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = shape,
        color = background,
        contentColor = primaryColor,
        tonalElevation = 0.dp,
        shadowElevation = 0.dp,
        border = BorderStroke(1.dp, borderColor),
    ) {
        // Rows stack top to bottom in the order the content lambda emits them.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            content()
        }
    }
}

/**
 * Uses the same border colour lookup as the container, so separators blend into the frame.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Composable
fun SavedCardListDividerView(
    tokens: DesignTokens?,
) {
    // An empty, 1dp-tall column painted with the border colour acts as a full-width row separator.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(SavedCardStyleConstants.DIVIDER_THICKNESS.dp)
            .background(Utils.toComposeColor(Utils.borderColor(tokens))),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {}
}
