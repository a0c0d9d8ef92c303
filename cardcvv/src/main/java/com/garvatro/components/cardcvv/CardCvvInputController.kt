/*
 * Holds the mutable state of the security code field and applies input, focus and validation rules
 * to it. Typed text is reduced to digits, and any error is cleared. The text is checked with the
 * validator when the field loses focus and when validateCvv is called, and a failed check sets an
 * error message and marks the field as in error.
 */
package com.garvatro.components.cardcvv

import androidx.compose.runtime.mutableStateOf
import com.garvatro.components.cardcvv.validator.CardCvvValidator
import com.garvatro.components.interfaces.data.PrimitiveStateRepository
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.ui.R
import com.garvatro.components.ui.model.InputComponentViewItem

internal class CardCvvInputController(
    inputComponentViewItem: InputComponentViewItem,
    private val resourceProvider: ResourceProvider,
    private val validator: CardCvvValidator,
    private val onChange: () -> Unit = ::noOp,
) {

    /**
     * The state is the same view item object passed to the constructor. Every change is written
     * through its mutable values.
     */
    internal val cvvComponent: PrimitiveStateRepository<InputComponentViewItem> =
        object : PrimitiveStateRepository<InputComponentViewItem> {
            override val state: InputComponentViewItem = inputComponentViewItem
        }

    private fun setErrorState(error: Boolean) {
        cvvComponent.state.state.inputFieldState.isError.value = error
        cvvComponent.state.state.errorState.isVisible.value = error
    }

    init {
        // The maximum length is the largest allowed length. For lengths 3 and 4 it becomes 4, and
        // with no lengths it is null.
        cvvComponent.state.state.inputFieldState.maxLength.value = validator.allowedLengths.maxOrNull()
    }

    val currentInput get() = cvvComponent.state.state.inputFieldState.text.value

    fun onInputTextChanged(inputText: String) {
        // Non-digit characters are dropped, so "12a3" is stored as "123". Any shown error is
        // hidden while the user types.
        cvvComponent.state.state.inputFieldState.text.value = inputText.filter(Char::isDigit)
        setErrorState(false)
        onChange.invoke()
    }

    private val hasBeenFocused = mutableStateOf(false)

    fun onFocusChanged(isFocused: Boolean) {
        if (isFocused) hasBeenFocused.value = true

        // The check on losing focus happens only after the field has been focused at least once
        // and only when the text is not blank. An empty field is reported later by validateCvv.
        if (!isFocused && hasBeenFocused.value && currentInput.isNotBlank()) {
            if (validator.isValid(currentInput)) {
                setErrorState(false)
            } else {
                cvvComponent.state.state.errorState.text.value = resourceProvider.getString(R.string.cko_card_security_code_invalid)
                setErrorState(true)
            }
        }
    }

    fun validateCvv(): Boolean {
        val isValid = validator.isValid(currentInput)
        if (!isValid) {
            // Blank text gets the required-field message, and any other invalid text gets the
            // invalid security code message.
            val errorMessage = if (currentInput.isBlank()) resourceProvider.getString(R.string.cko_form_required) else resourceProvider.getString(R.string.cko_card_security_code_invalid)
            cvvComponent.state.state.errorState.text.value = errorMessage

            setErrorState(true)
        }

        return isValid
    }

    private companion object {

        private fun noOp() = Unit
    }
}
