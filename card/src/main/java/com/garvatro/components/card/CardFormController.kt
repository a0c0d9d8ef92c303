package com.garvatro.components.card

import com.garvatro.components.card.network.CardTokenData
import com.garvatro.components.card.validator.CardNumberError
import com.garvatro.components.card.validator.CardNumberValidator
import com.garvatro.components.card.validator.ExpiryDateError
import com.garvatro.components.card.validator.ExpiryDateValidator
import com.garvatro.components.interfaces.model.DisplayCvvConfiguration
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.ui.data.DisplayCvvRepository
import com.garvatro.components.ui.model.CardScheme
import com.garvatro.components.ui.model.InputComponentViewItem
import com.garvatro.components.ui.utils.extensions.displayName
import com.garvatro.components.ui.utils.extensions.isValidCvv
import com.garvatro.components.ui.R as UiR

/**
 * The state of the new-card form: card number, expiry date and, where the CVV is displayed, the
 * security code. Edits are checked as they are typed; a field's remaining errors show when it
 * loses focus, and all of them on validateAll.
 */
internal class CardFormController(
    val number: InputComponentViewItem,
    val expiry: InputComponentViewItem,
    val cvv: InputComponentViewItem,
    private val resourceProvider: ResourceProvider,
    private val numberValidator: CardNumberValidator,
    private val expiryValidator: ExpiryDateValidator,
    private val displayCvvRepository: DisplayCvvRepository,
    private val onChange: () -> Unit,
) {
    /** Whether number, expiry and CVV (in this order) have had focus. */
    private val hasBeenFocused = BooleanArray(3)

    init {
        number.state.inputFieldState.maxLength.value = MAX_NUMBER_LENGTH
        expiry.state.inputFieldState.maxLength.value = EXPIRY_LENGTH
        cvv.state.inputFieldState.maxLength.value = cvvLengths().max()
    }

    val numberText: String get() = number.text
    val expiryText: String get() = expiry.text
    val cvvText: String get() = cvv.text

    /** The scheme the number's leading digits show, null while they do not tell yet. */
    val scheme: CardScheme? get() = CardNumberValidator.schemeOf(numberText)

    /** Read each time: remember me may change which setting applies. */
    val isCvvShown: Boolean get() = displayCvvRepository.displayCvv == DisplayCvvConfiguration.SHOW

    fun onNumberChanged(text: String) {
        number.text = text.filter(Char::isDigit)
        number.showError(numberValidator.validateWhileTyping(numberText)?.let(::message))
        // The scheme decides how long the number and the CVV may be.
        number.state.inputFieldState.maxLength.value =
            scheme?.takeIf { it != CardScheme.UNKNOWN }?.let { CardNumberValidator.lengthsOf(it).max() } ?: MAX_NUMBER_LENGTH
        cvv.state.inputFieldState.maxLength.value = cvvLengths().max()
        onChange()
    }

    fun onExpiryChanged(text: String) {
        expiry.text = ExpiryDateValidator.format(text)
        expiry.showError(expiryValidator.validateWhileTyping(expiryText)?.let(::message))
        onChange()
    }

    fun onCvvChanged(text: String) {
        cvv.text = text.filter(Char::isDigit)
        cvv.showError(null)
        onChange()
    }

    fun onNumberFocusChanged(isFocused: Boolean) = onFocusChanged(number, 0, isFocused) { numberError()?.let(::message) }

    fun onExpiryFocusChanged(isFocused: Boolean) = onFocusChanged(expiry, 1, isFocused) { expiryValidator.validate(expiryText)?.let(::message) }

    fun onCvvFocusChanged(isFocused: Boolean) = onFocusChanged(cvv, 2, isFocused) { cvvError() }

    /** True when the form can be tokenized; shows nothing. */
    fun isValid(): Boolean = numberError() == null && expiryValidator.validate(expiryText) == null && cvvError() == null

    /** Shows each field's error (or clears it) and tells whether the form can be tokenized. */
    fun validateAll(): Boolean {
        number.showError(numberError()?.let(::message))
        expiry.showError(expiryValidator.validate(expiryText)?.let(::message))
        cvv.showError(cvvError())
        return isValid()
    }

    /** The card as sent to the tokens endpoint; only call it on a valid form. */
    fun tokenData(): CardTokenData {
        val expiryDate = requireNotNull(ExpiryDateValidator.parse(expiryText.filter(Char::isDigit)))
        return CardTokenData(numberText, expiryDate.monthValue, expiryDate.year, cvvText.takeIf { isCvvShown && it.isNotEmpty() })
    }

    private fun numberError(): CardNumberError? = numberValidator.validate(numberText)

    /** A blank CVV is accepted only for a scheme that needs none. */
    private fun cvvError(): String? = when {
        !isCvvShown -> null
        cvvText.isEmpty() -> if (scheme?.cvvRequired == false) null else resourceProvider.getString(UiR.string.cko_form_required)
        !cvvText.isValidCvv(cvvLengths()) -> resourceProvider.getString(UiR.string.cko_card_security_code_invalid)
        else -> null
    }

    private fun cvvLengths(): Set<Int> = (scheme ?: CardScheme.UNKNOWN).cvvLength

    /** Errors show on blur, after the field has had focus, and only for non-blank input. */
    private fun onFocusChanged(field: InputComponentViewItem, index: Int, isFocused: Boolean, error: () -> String?) {
        if (isFocused) hasBeenFocused[index] = true
        if (!isFocused && hasBeenFocused[index] && field.text.isNotBlank()) field.showError(error())
    }

    private fun message(error: CardNumberError): String = when (error) {
        CardNumberError.Required -> resourceProvider.getString(UiR.string.cko_form_required)
        CardNumberError.Invalid -> resourceProvider.getString(R.string.cko_card_number_invalid)
        is CardNumberError.Unsupported ->
            resourceProvider.getString(UiR.string.cko_card_number_not_supported, error.scheme.displayName().orEmpty())
    }

    private fun message(error: ExpiryDateError): String = resourceProvider.getString(
        when (error) {
            ExpiryDateError.REQUIRED -> UiR.string.cko_form_required
            ExpiryDateError.INVALID -> R.string.cko_card_expiry_date_invalid
            ExpiryDateError.IN_PAST -> R.string.cko_card_expiry_date_in_past
        },
    )

    private companion object {
        const val MAX_NUMBER_LENGTH = 19
        const val EXPIRY_LENGTH = 5

        var InputComponentViewItem.text: String
            get() = state.inputFieldState.text.value
            set(value) {
                state.inputFieldState.text.value = value
            }

        /** The field highlight and the message visibility are switched together; null clears them. */
        fun InputComponentViewItem.showError(message: String?) {
            if (message != null) state.errorState.text.value = message
            state.inputFieldState.isError.value = message != null
            state.errorState.isVisible.value = message != null
        }
    }
}
