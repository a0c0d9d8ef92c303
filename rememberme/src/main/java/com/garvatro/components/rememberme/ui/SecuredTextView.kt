/*
 * Shows a fixed "secured" image, tinted with the same secondary colour from the design tokens that
 * the info icon uses.
 */
package com.garvatro.components.rememberme.ui

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource

import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.rememberme.R
import com.garvatro.components.ui.utils.extensions.Utils

@Composable
internal fun SecuredTextView(tokens: DesignTokens?, modifier: Modifier = Modifier) {
    // Unlike the decorative info icon, this image has a content description, so screen readers
    // announce it.
    Image(
        painter = painterResource(R.drawable.cko_secured_text),
        contentDescription = "Secured by Checkout.com",
        modifier = modifier,
        colorFilter = ColorFilter.tint(Color(Utils.secondaryColor(tokens))),
    )
}
