/*
 * Adapts the controller's focus callback into a plain (Boolean) -> Unit function.
 */
package com.garvatro.components.cardcvv

internal class FocusChangedHandler(
    private val controller: CardCvvInputController
) : (Boolean) -> Unit {
    override fun invoke(isFocused: Boolean) {
        controller.onFocusChanged(isFocused)
    }
}
