/*
 * Shows a dropdown menu holding one logout item, coloured from the form design tokens. The caller
 * owns the open state and passes it in through expanded; dismiss requests go back through
 * onDismiss. LogoutMenuView draws the menu frame and hands the item data, click callback and
 * modifier to LogoutMenuItems, which builds the single entry and draws its label with
 * TextLabelView.
 */
package com.garvatro.components.rememberme.wallet

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.ui.model.TextLabelViewItem
import com.garvatro.components.ui.utils.extensions.Utils
import com.garvatro.components.ui.view.TextLabelView

@Composable
internal fun LogoutMenuView(
  textViewItem: TextLabelViewItem,
  expanded: Boolean,
  onDismiss: () -> Unit,
  onClick: () -> Unit,
  tokens: DesignTokens?,
  modifier: Modifier = Modifier,
) {
  // Background and border colours come from the form tokens, so the menu matches the form styling.
  val menuBackground = Utils.formBackgroundColor(tokens)
  val menuBorder = Utils.formBorderColor(tokens)
  DropdownMenu(
    expanded = expanded,
    onDismissRequest = onDismiss,
    containerColor = Utils.toComposeColor(menuBackground),
    shadowElevation = 5.dp,
    border = BorderStroke(1.dp, Utils.toComposeColor(menuBorder)),
  ) {
    // LogoutMenuItems extends ColumnScope, so it can only be called inside this content lambda;
    // the caller's modifier goes to the item, not the menu.
    LogoutMenuItems(
      item = textViewItem,
      onClick = onClick,
      modifier = modifier,
    )
  }
}

@Composable
private fun LogoutMenuText(item: TextLabelViewItem) {
  // Only the item's style and state reach the label view.
  TextLabelView(item.style, item.state)
}

@Composable
private fun ColumnScope.LogoutMenuItems(
  item: TextLabelViewItem,
  onClick: () -> Unit,
  modifier: Modifier,
) {
  // When the item's style has no colour, the text colour falls back to a fixed value, and the item
  // gets 16 dp padding on every side.
  DropdownMenuItem(
    text = { LogoutMenuText(item) },
    onClick = onClick,
    modifier = modifier,
    colors = MenuDefaults.itemColors().copy(
      textColor = item.style.style?.color ?: Utils.toComposeColor(0xFF000000),
    ),
    contentPadding = PaddingValues(16.dp),
  )
}
