/*
 * Centres one clickable text label, the "continue without saved details" action, in a full-width
 * box with 8.dp vertical padding. The click handler and test tag go on the label's own modifier
 * rather than the box, so only the text area reacts to taps.
 */
package com.garvatro.components.rememberme.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import com.garvatro.components.rememberme.utils.TestTags
import com.garvatro.components.ui.model.TextLabelViewItem
import com.garvatro.components.ui.view.TextLabelView

@Composable
fun ContainerFooterView(
    textItem: TextLabelViewItem,
    onContinueWithoutSavedDetailsClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The copy keeps every other style field and extends the label's existing modifier instead
        // of replacing it. Padding comes after clickable, so the 8.dp by 2.dp padding lies inside
        // the clickable bounds and enlarges the tap target around the text.
        TextLabelView(
            textItem
                .style
                .copy(
                    modifier = textItem.style.modifier
                        .testTag(TestTags.AUTH_CONTINUE_WITHOUT_SAVED_DETAILS)
                        .clickable(
                            role = Role.Button,
                            onClick = onContinueWithoutSavedDetailsClick,
                        )
                        .padding(
                            horizontal = 8.dp,
                            vertical = 2.dp,
                        ),
                ),
            state = textItem.state,
        )
    }
}
