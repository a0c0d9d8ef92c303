/*
 * Lays out a saved card row as a full-width column, with the caller's content inside a 24 dp
 * padded inner column and an optional footer below it, outside that padding.
 */
package com.garvatro.components.paymentmethods.core.savedcard

import androidx.annotation.RestrictTo
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.garvatro.components.ui.utils.extensions.optionalTestTag

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Composable
fun SavedCardRowContainerView(
    modifier: Modifier = Modifier,
    testTag: String? = null,
    footer: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // The caller's modifier is extended rather than replaced, so its own settings apply before
    // fillMaxWidth and the test tag.
    Column(
        modifier = modifier.fillMaxWidth().optionalTestTag(testTag),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Main content with padding
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            content()
        }
        // With a null footer nothing follows the content, so the row is only the padded content.
        if (footer != null) {
            footer()
        }
    }
}
