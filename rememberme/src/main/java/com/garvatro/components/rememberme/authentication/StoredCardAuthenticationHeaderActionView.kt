/*
 * Renders the trailing action of the stored-card authentication header, choosing its form from the
 * header's variant. A Card header gets a clickable text label built from the screen style's change
 * item. An Account header gets a small cross icon button tinted with the primary token color. Both
 * forms call the same onClick, so the caller decides what the action does.
 */
package com.garvatro.components.rememberme.authentication

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.rememberme.R
import com.garvatro.components.rememberme.model.authentication.AuthenticationScreenStyle
import com.garvatro.components.rememberme.model.authentication.StoredCardAuthenticationHeader
import com.garvatro.components.rememberme.utils.TestTags
import com.garvatro.components.ui.utils.extensions.Utils
import com.garvatro.components.ui.view.TextLabelView

/**
 * Only the Account branch reads tokens; the Card branch takes all its look from style.changeItem.
 */
@Composable
internal fun StoredCardAuthenticationHeaderActionView(
    header: StoredCardAuthenticationHeader,
    style: AuthenticationScreenStyle,
    tokens: DesignTokens?,
    onClick: () -> Unit,
) {
    // Modifier order matters here: the style's own modifier starts the chain, so its settings come
    // first. The outer 6.dp padding sits outside the clickable area, while the inner 8.dp
    // horizontal and 2.dp vertical padding sits inside it, widening the touch target around the
    // text.
    when (header) {
        is StoredCardAuthenticationHeader.Card ->
            TextLabelView(
                style.changeItem.style.copy(
                    modifier = style.changeItem.style.modifier
                        .testTag(TestTags.STORED_CARD_AUTH_CHANGE_BUTTON)
                        .padding(6.dp)
                        .clickable(
                            role = Role.Button,
                            onClick = onClick,
                        )
                        .padding(horizontal = 8.dp, vertical = 2.dp)
                ),
                style.changeItem.state,
            )

        is StoredCardAuthenticationHeader.Account ->
            IconButton(
                onClick = onClick,
                modifier = Modifier.testTag(TestTags.STORED_CARD_AUTH_CLOSE_BUTTON)
            ) {
                // The icon is drawn at 16.dp while IconButton gives the touch area, and the string
                // resource gives screen readers a label for the close action.
                Icon(
                    painter = painterResource(id = R.drawable.cko_ic_cross),
                    contentDescription = stringResource(id = R.string.cko_remember_me_close),
                    modifier = Modifier.size(16.dp),
                    tint = Color(Utils.primaryColor(tokens))
                )
            }
    }
}
