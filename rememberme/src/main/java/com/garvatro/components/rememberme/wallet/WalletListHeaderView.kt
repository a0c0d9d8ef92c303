/*
 * Draws one full-width row with the email label on the left and, on the right, an overflow icon
 * that opens a logout menu. The menu's open flag lives only in this composable's remembered state.
 * Tapping the icon sets the flag. Dismissing the menu clears it, and so does choosing logout,
 * which clears it before the caller's logout callback runs.
 */
package com.garvatro.components.rememberme.wallet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.rememberme.utils.TestTags
import com.garvatro.components.ui.model.TextLabelViewItem
import com.garvatro.components.ui.model.style.base.ImageStyle
import com.garvatro.components.ui.view.StyledImageView
import com.garvatro.components.ui.view.TextLabelView

/** The wallet's first row: the consumer's email, and a menu icon that offers logging out. */
@Composable
internal fun WalletListHeaderView(
    tokens: DesignTokens?,
    logoutButtonLabelItem: TextLabelViewItem,
    emailLabelViewItem: TextLabelViewItem,
    overflowImageStyle: ImageStyle,
    onLogoutButtonClick: () -> Unit,
) {
    // Held with remember, so the flag survives recomposition but not leaving the composition; the
    // menu always starts closed.
    var menuExpanded by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 12.dp, end = 8.dp, bottom = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1 lets a long email take the spare width, so it cannot push the icon off the row.
        TextLabelView(emailLabelViewItem.style, emailLabelViewItem.state, Modifier.weight(1f))
        Box {
            // Padding comes after clickable in the chain, so the tappable area includes the 8 dp
            // around the icon.
            StyledImageView(
                overflowImageStyle,
                Modifier.testTag(TestTags.RM_MENU_BUTTON).clickable { menuExpanded = true }.padding(8.dp),
            )
            // The menu sits in the same Box as the icon so that it anchors there. Closing the menu
            // before calling onLogoutButtonClick means it is already hidden when the caller's
            // logout runs.
            LogoutMenuView(
                textViewItem = logoutButtonLabelItem,
                expanded = menuExpanded,
                onDismiss = { menuExpanded = false },
                onClick = {
                    menuExpanded = false
                    onLogoutButtonClick()
                },
                tokens = tokens,
                modifier = Modifier.testTag(TestTags.RM_MENU_LOGOUT_BUTTON),
            )
        }
    }
}
