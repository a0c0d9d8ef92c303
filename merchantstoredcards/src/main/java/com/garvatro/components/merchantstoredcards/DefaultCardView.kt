/*
 * Draws the collapsed stored-card list as a composable: a header row with the saved-cards label
 * and a clickable Change label, then a single selected saved-card row inside the list container.
 * The caller's composable slots are passed in through the row view's callback parameters. The pay
 * button is added as the row's action only when showPayButton is true, and it receives the current
 * payment state and the submit action.
 */
package com.garvatro.components.merchantstoredcards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.merchantstoredcards.model.StoredCardRowStyles
import com.garvatro.components.paymentmethods.core.savedcard.SavedCardListContainerView
import com.garvatro.components.paymentmethods.core.savedcard.SavedCardRowView
import com.garvatro.components.paymentmethods.core.savedcard.model.SavedCardRowItem
import com.garvatro.components.ui.view.TextLabelView

/**
 * The collapsed list: the saved-cards header with a "Change" action that shows every card, then
 * the default card as a selected row with its CVV, consent slots and pay button.
 */
@Composable
@Suppress("LongParameterList")
internal fun DefaultCardView(
    showPayButton: Boolean,
    designTokens: DesignTokens?,
    row: SavedCardRowItem,
    cvvContent: (@Composable () -> Unit)?,
    belowPayButton: (@Composable () -> Unit)?,
    styles: StoredCardRowStyles,
    paymentState: PaymentState,
    onExpand: () -> Unit,
    onSubmit: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The label and the action sit at opposite ends of the row, centred vertically.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val header = styles.savedCardsHeaderItem()
            TextLabelView(header.style, header.state)
            val change = styles.changeItem()
            // Only the Change label is clickable, and a click calls onExpand.
            TextLabelView(change.style, change.state, Modifier.clickable(onClick = onExpand))
        }
        SavedCardListContainerView(tokens = designTokens) {
            // The row is always drawn as selected. Its callback parameters carry content here, not
            // handlers: onRowSelectedCallback receives the CVV content and onRowRemoveCallback
            // receives the content shown below the pay button.
            SavedCardRowView(
                tokens = designTokens,
                rowItem = row,
                isSelected = true,
                onRowActionCallback = if (showPayButton) {
                    @Composable { StoredCardPayButtonView(styles, designTokens, paymentState, onSubmit) }
                } else {
                    null
                },
                rowTestTag = "stored_card_default_row",
                onRowSelectedCallback = cvvContent,
                onRowRemoveCallback = belowPayButton,
            )
        }
    }
}
