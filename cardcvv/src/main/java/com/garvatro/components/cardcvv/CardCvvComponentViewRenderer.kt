/*
 * Draws the security code field from the controller's state and reports readiness once the field
 * enters composition. The field is laid out in the configured direction, and value and focus
 * changes are passed back to the controller.
 */
package com.garvatro.components.cardcvv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import com.garvatro.components.cardcvv.utils.TestTags
import com.garvatro.components.interfaces.ui.ViewRenderer
import com.garvatro.components.ui.view.InputComponentContainerView

internal class CardCvvComponentViewRenderer(
    private val inputController: CardCvvInputController,
    private val layoutDirection: LayoutDirection,
    internal val onReady: () -> Unit = ::noOp,
) : ViewRenderer {

    @Composable
    override fun Render() {
        // Keyed on Unit, this runs once each time Render enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) { onReady() }
        // The given layout direction replaces the inherited one for the field only.
        CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
            // Style and state are read from the controller's view item on each composition, so
            // changes the controller makes to that state show up in the field.
            InputComponentContainerView(
                style = inputController.cvvComponent.state.style,
                state = inputController.cvvComponent.state.state,
                onValueChanged = inputController::onInputTextChanged,
                onFocusChanged = inputController::onFocusChanged,
                testTag = TestTags.CVV_INPUT
            )
        }
    }

    private companion object {
        private fun noOp() = Unit
    }
}
