/*
 * Adapts the controller's text-change callback into a plain (String) -> Unit function.
 */
package com.garvatro.components.cardcvv

internal class InputTextChangedHandler(
    private val controller: CardCvvInputController
) : (String) -> Unit {
    override fun invoke(input: String) {
        controller.onInputTextChanged(input)
    }
}
