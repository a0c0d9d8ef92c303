/*
 * Composes the stored-card pay button with an optional decline message above it. The payment state
 * passed in drives both parts. It decides whether the error label appears and supplies the label's
 * text, and it chooses the button's label through the row styles.
 */
package com.garvatro.components.merchantstoredcards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.merchantstoredcards.model.StoredCardRowStyles
import com.garvatro.components.paymentmethods.core.savedcard.ComponentPayButtonView
import com.garvatro.components.ui.view.ErrorLabelView

/**
 * Shows the decline reason above the pay button only while the state is Declined. The two are
 * spaced 16dp apart and aligned to the start edge.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun StoredCardPayButtonView(
    styles: StoredCardRowStyles,
    tokens: DesignTokens?,
    paymentState: PaymentState,
    onClick: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Only Declined carries a reason, so Default, InProgress and Completed show no error
        // label.
        if (paymentState is PaymentState.Declined) {
            // E.g. Declined("Insufficient funds") puts "Insufficient funds" into the error label.
            val errorLabel = styles.errorLabelItem(message = paymentState.reason)
            // Exposing test tags as resource ids lets UI tests that run outside Compose find the
            // label by its tag.
            ErrorLabelView(
                style = errorLabel.style,
                state = errorLabel.state,
                modifier = Modifier
                    .semantics { testTagsAsResourceId = true }
                    .testTag("stored_card_pay_button_error"),
            )
        }
        val label = styles.payButtonText(paymentState = paymentState)
        // The button gets the payment state as well as the label derived from it.
        ComponentPayButtonView(
            text = label,
            // The button stays enabled in every payment state, Declined included.
            enabled = true,
            onClick = onClick,
            tokens = tokens,
            paymentState = paymentState,
            testTag = "stored_card_pay_button",
        )
    }
}
