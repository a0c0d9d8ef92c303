/*
 * Draws one saved-card row from a SavedCardRowItem, while the caller supplies the selection, the
 * design tokens and the composable slots for the expanded section. Selection is not held here: a
 * tap only runs rowItem.action, and the row expands only when the caller passes isSelected as
 * true. The tokens feed the colours of the default and expired pills through Utils. The "set as
 * default" checkbox keeps its own checked state, keyed on the row id, and reports each change
 * through onDefaultPaymentChanged.
 */
package com.garvatro.components.paymentmethods.core.savedcard

import androidx.annotation.RestrictTo
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.paymentmethods.core.savedcard.model.SavedCardRowItem
import com.garvatro.components.ui.model.TextLabelViewItem
import com.garvatro.components.ui.utils.extensions.Utils
import com.garvatro.components.ui.view.CheckboxLabelView
import com.garvatro.components.ui.view.StyledImageView
import com.garvatro.components.ui.view.TextLabelView

/**
 * One saved-card row: a radio button, the scheme logos, the title and the default/expired pills.
 * An unavailable row adds its reason below. While [isSelected], the expanded section shows, in
 * order, [onRowSelectedCallback] (e.g. the CVV field), [SavedCardRowItem.abovePayButton], the
 * optional "set as default" checkbox, [onRowActionCallback] (e.g. the pay button) and
 * [onRowRemoveCallback].
 *
 * A tap on the row calls [SavedCardRowItem.action]; unavailable rows receive it too, and the
 * action decides.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Composable
@Suppress("LongParameterList", "LongMethod")
fun SavedCardRowView(
    tokens: DesignTokens?,
    rowItem: SavedCardRowItem,
    isSelected: Boolean,
    onRowActionCallback: (@Composable () -> Unit)?,
    rowTestTag: String,
    onRowSelectedCallback: (@Composable () -> Unit)? = null,
    onRowRemoveCallback: (@Composable () -> Unit)? = null,
    defaultPaymentLabel: TextLabelViewItem? = null,
    showDefaultCheckbox: Boolean = false,
    onDefaultPaymentChanged: ((Boolean) -> Unit)? = null,
    checkboxTestTag: String? = null,
) {
    SavedCardRowContainerView(testTag = rowTestTag) {
        // Only this header Row carries the selectable modifier. It reports isSelected to
        // accessibility services and calls rowItem.action on a tap, but it changes nothing by
        // itself, because the caller must recompute isSelected.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .selectable(selected = isSelected, onClick = rowItem.action),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The row handles the tap, so the radio button only shows the state.
            RadioButton(selected = isSelected, onClick = null)
            Spacer(Modifier.width(SavedCardStyleConstants.RADIO_END_PADDING.dp))
            StyledImageView(rowItem.scheme.item)
            // The second logo and its spacer are added only when localIcon is non-null. Otherwise
            // the title spacer follows the main logo directly.
            rowItem.scheme.localIcon?.let { localIcon ->
                Spacer(Modifier.width(SavedCardStyleConstants.SCHEME_ICON_SPACING.dp))
                StyledImageView(localIcon)
            }
            Spacer(Modifier.width(SavedCardStyleConstants.CARD_NUMBER_START_PADDING.dp))
            TextLabelView(rowItem.title.style, rowItem.title.state)
            // The two pills are independent. A default card that has also expired shows both
            // pills, the default pill first, each after the same spacing as the title.
            if (rowItem.isDefault) {
                Spacer(Modifier.width(SavedCardStyleConstants.CARD_NUMBER_START_PADDING.dp))
                SavedCardRowLabelView(Utils.toComposeColor(Utils.borderColor(tokens)), rowItem.defaultLabel)
            }
            if (rowItem.isExpired) {
                Spacer(Modifier.width(SavedCardStyleConstants.CARD_NUMBER_START_PADDING.dp))
                SavedCardRowLabelView(Utils.toComposeColor(Utils.errorColor(tokens)), rowItem.expiredLabel)
            }
        }

        // The reason row sits outside the selectable header, so tapping it does not run
        // rowItem.action.
        if (rowItem.isUnavailable) {
            Row(
                modifier = Modifier.padding(top = SavedCardStyleConstants.INFO_TOP_PADDING.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                StyledImageView(rowItem.infoImage)
                Spacer(Modifier.width(SavedCardStyleConstants.INFO_SPACING.dp))
                TextLabelView(rowItem.unavailableLabel.style, rowItem.unavailableLabel.state)
            }
        }

        // Everything in this block leaves composition when the row is deselected, so state
        // remembered inside it, such as the checkbox state, is lost. It starts again when the row
        // is selected again.
        if (isSelected) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = SavedCardStyleConstants.EXPANDED_SECTION_TOP_PADDING.dp),
                verticalArrangement = Arrangement.spacedBy(SavedCardStyleConstants.EXPANDED_SECTION_TOP_PADDING.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                onRowSelectedCallback?.invoke()
                rowItem.abovePayButton?.invoke()
                // Both conditions must hold. With showDefaultCheckbox true but no label, no
                // checkbox is drawn.
                if (showDefaultCheckbox && defaultPaymentLabel != null) {
                    // The state starts unchecked and is not taken from rowItem.isDefault, so a row
                    // that is already the default still opens unchecked. Changing rowItem.id
                    // resets the state to false.
                    var checked by remember(rowItem.id) { mutableStateOf(false) }
                    CheckboxLabelView(
                        tokens = tokens,
                        labelItem = defaultPaymentLabel,
                        checked = checked,
                        onCheckedChange = {
                            checked = it
                            onDefaultPaymentChanged?.invoke(it)
                        },
                        testTag = checkboxTestTag,
                    )
                }
                // The pay slot and the remove slot come last, below the checkbox, in this fixed
                // order.
                onRowActionCallback?.invoke()
                onRowRemoveCallback?.invoke()
            }
        }
    }
}
