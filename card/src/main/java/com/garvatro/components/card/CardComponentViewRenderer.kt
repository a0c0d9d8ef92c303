/*
 * Lays out the card form in Compose from the state held by CardFormController, and Render adds the
 * pay button under it. Render reports onReady on entering composition and launches
 * onPayButtonClick on a coroutine scope bound to the composition, so leaving the screen cancels a
 * click that is still running. RenderForm alone draws only the fields, for hosts that place their
 * own button.
 */
package com.garvatro.components.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garvatro.components.card.utils.TestTags
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.ui.ViewRenderer
import com.garvatro.components.ui.model.ButtonItem
import com.garvatro.components.ui.view.InputComponentContainerView
import com.garvatro.components.ui.view.InternalButtonView
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Keeps no state itself; the fields, the button item, the flow and isTokenizing are read again on
 * each composition.
 */
internal class CardComponentViewRenderer(
    private val form: CardFormController,
    private val payButton: ButtonItem,
    private val paymentStateFlow: StateFlow<PaymentState>,
    private val isTokenizing: () -> Boolean,
    private val onPayButtonClick: suspend () -> Unit,
    private val onReady: () -> Unit,
) : ViewRenderer {

    @Composable
    override fun Render() {
        // The key never changes, so onReady runs once each time Render enters composition.
        LaunchedEffect(Unit) { onReady() }
        val paymentState by paymentStateFlow.collectAsState()
        // Tied to this composition: launched work is cancelled when Render leaves it.
        val scope = rememberCoroutineScope()
        Column {
            RenderForm()
            // isTokenizing is read during composition, so a Compose state behind it, as in
            // CardComponent, recomposes the button when tokenization starts or ends.
            InternalButtonView(
                style = payButton.style,
                state = payButton.state,
                // The button shows progress while the card is tokenized too.
                paymentState = if (isTokenizing()) PaymentState.InProgress else paymentState,
                onClick = { scope.launch { onPayButtonClick() } },
                testTag = TestTags.CARD_PAY_BUTTON,
            )
        }
    }

    /** Number on its own row; expiry and, when displayed, the CVV share the next one. */
    @Composable
    fun RenderForm() {
        Column {
            InputComponentContainerView(
                style = form.number.style,
                state = form.number.state,
                onValueChanged = form::onNumberChanged,
                onFocusChanged = form::onNumberFocusChanged,
                testTag = TestTags.CARD_NUMBER_INPUT,
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Both row items have weight 1f, so with the CVV shown they split the width left
                // after the 8dp gap; without it, the expiry fills the row.
                InputComponentContainerView(
                    style = form.expiry.style,
                    state = form.expiry.state,
                    onValueChanged = form::onExpiryChanged,
                    onFocusChanged = form::onExpiryFocusChanged,
                    testTag = TestTags.CARD_EXPIRY_INPUT,
                    modifier = Modifier.weight(1f),
                )
                // CardFormController sends no CVV while this is false, even if text was typed
                // earlier.
                if (form.isCvvShown) {
                    InputComponentContainerView(
                        style = form.cvv.style,
                        state = form.cvv.state,
                        onValueChanged = form::onCvvChanged,
                        onFocusChanged = form::onCvvFocusChanged,
                        testTag = TestTags.CARD_CVV_INPUT,
                        modifier = Modifier.weight(1f),
                    )
                }
            }
        }
    }
}
