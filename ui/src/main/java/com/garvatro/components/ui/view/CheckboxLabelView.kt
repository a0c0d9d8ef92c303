/*
 * Lays out a Material checkbox and a label in a row, 4dp apart and vertically centred. The checked
 * value belongs to the caller: a tap only calls onCheckedChange, so the box keeps its look until
 * the caller passes a new checked.
 */
package com.garvatro.components.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.ui.model.TextLabelViewItem
import com.garvatro.components.ui.utils.extensions.Utils
import com.garvatro.components.ui.utils.extensions.optionalTestTag

/**
 * A checkbox with a label beside it. The checkbox is coloured from the tokens; the label handles
 * its own taps.
 */
@Composable
fun CheckboxLabelView(
    tokens: DesignTokens?,
    labelItem: TextLabelViewItem,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    testTag: String? = null,
    modifier: Modifier = Modifier,
    label: @Composable () -> Unit = { TextLabelView(labelItem.style, labelItem.state) },
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The checkbox, not the row, carries the test tag; each colour is looked up from the
        // tokens through Utils and wrapped in Color.
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier.optionalTestTag(testTag),
            colors = CheckboxDefaults.colors(
                checkedColor = Color(Utils.actionColor(tokens)),
                uncheckedColor = Color(Utils.formBorderColor(tokens)),
                checkmarkColor = Color(Utils.inverseColor(tokens)),
            ),
        )
        // The default label draws labelItem with TextLabelView; passing a label replaces it, and
        // labelItem is then not used by this row.
        label()
    }
}
