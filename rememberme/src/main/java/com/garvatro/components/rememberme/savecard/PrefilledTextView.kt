/*
 * Shows a read-only value as a label stacked above its text, with an edit label at the row's end
 * that calls onEditClick when tapped. Each of the three parts is drawn by TextLabelView from its
 * item's style and state.
 */
package com.garvatro.components.rememberme.savecard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garvatro.components.ui.model.TextLabelViewItem
import com.garvatro.components.ui.utils.extensions.optionalTestTag
import com.garvatro.components.ui.view.TextLabelView

@Composable
fun PrefilledTextView(
    labelItem: TextLabelViewItem,
    textItem: TextLabelViewItem,
    editItem: TextLabelViewItem,
    onEditClick: () -> Unit,
    testTag: String? = null
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the label and text column all the width left over after the edit label
        // is measured, so the edit label stays at the end of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            TextLabelView(style = labelItem.style, state = labelItem.state)
            TextLabelView(style = textItem.style, state = textItem.state)
        }
        // Only the edit label is clickable and tagged. The clickable and the test tag are chained
        // onto the item's own modifier, so any modifiers already in the style are kept.
        TextLabelView(
            style = editItem.style.copy(
                modifier = editItem.style.modifier
                    .clickable(onClick = onEditClick)
                    .optionalTestTag(testTag)
            ),
            state = editItem.state
        )
    }
}
