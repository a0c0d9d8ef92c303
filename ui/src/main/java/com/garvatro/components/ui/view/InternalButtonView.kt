/*
 * Draws the action button from an InternalButtonViewStyle and an InternalButtonState, with an
 * optional PaymentState that changes its look but not its behaviour.
 */
package com.garvatro.components.ui.view

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.ui.model.state.InternalButtonState
import com.garvatro.components.ui.model.style.view.InternalButtonViewStyle
import com.garvatro.components.ui.utils.extensions.optionalTestTag

/**
 * A full-width button labelled with the state's text and enabled by the state's flag. While the
 * payment is in progress a spinner shows beside the label; once it has completed the button takes
 * the success colour. What a tap does is up to the caller, in every payment state.
 */
@Composable
fun InternalButtonView(
    style: InternalButtonViewStyle,
    state: InternalButtonState,
    paymentState: PaymentState? = null,
    onClick: () -> Unit,
    testTag: String? = null,
    contentDescription: String? = null,
    modifier: Modifier = Modifier,
) {
    // Completed changes only the container colour, and contentColor stays the same. A null
    // paymentState, like any state other than InProgress and Completed, leaves the plain look.
    val completed = paymentState == PaymentState.Completed
    // The style modifier comes first, then the caller's, then fillMaxWidth and the tag. While
    // isEnabled is false, the disabled colours are used, even over the success colour.
    Button(
        onClick = onClick,
        modifier = style.modifier
            .then(modifier)
            .fillMaxWidth()
            .optionalTestTag(testTag)
            .then(
                if (contentDescription != null) {
                    // The description is added only when one is given; otherwise the empty
                    // Modifier leaves the chain as it was.
                    Modifier.semantics { this.contentDescription = contentDescription }
                } else {
                    Modifier
                },
            ),
        enabled = state.isEnabled.value,
        shape = style.shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = if (completed) style.successColor else style.containerColor,
            contentColor = style.contentColor,
            disabledContainerColor = style.disabledContainerColor,
            disabledContentColor = style.disabledContentColor,
        ),
        border = style.border,
        contentPadding = style.contentPadding,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The 16dp spinner with a 2dp stroke and an 8dp gap sits before the label and uses the
            // content colour to match the text. Whether the button is enabled still depends only
            // on isEnabled.
            if (paymentState == PaymentState.InProgress) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    color = style.contentColor,
                    strokeWidth = 2.dp,
                )
                Spacer(modifier = Modifier.width(8.dp))
            }
            TextLabelView(style = style.textStyle, state = state.textState)
        }
    }
}
