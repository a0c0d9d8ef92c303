/*
 * Defines preview slot content: an empty slot, and a column of five PreviewRow calls with
 * different brands and flags, which surfaceContent wraps in a Surface.
 */
package com.garvatro.components.paymentmethods.core.savedcard

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import com.garvatro.components.ui.model.CardScheme

// Empty composable slot content.
internal val emptyContent: @Composable () -> Unit = {
}

// Preview rows shown on a surface.
internal val surfaceContent: @Composable () -> Unit = {
    Surface(content = columnContent)
}

internal val columnContent: @Composable () -> Unit = {
    Column {
        PreviewRow(
            expiryDateVisible = true,
            cvvEntryVisible = true,
            brand = CardScheme.MASTERCARD,
        )

        // This is the only row that passes selected explicitly, here as false.
        PreviewRow(
            selected = false,
            brand = CardScheme.AMERICAN_EXPRESS,
        )

        PreviewRow(
            selectable = true,
            brand = CardScheme.JCB,
        )

        PreviewRow(
            brand = CardScheme.UNION_PAY,
        )

        // This is the only row with no brand given, so PreviewRow's default brand applies.
        PreviewRow(
            expiryDateVisible = true,
            cvvCaptureSelectable = true,
        )
    }
}
