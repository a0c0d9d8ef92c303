/*
 * Drives a redirect-style payment form. Subclasses supply the field list, per-key styles and a
 * payload builder, and this base turns the styles into UI item maps whose mutable state the screen
 * reads. User edits arrive through onValueChanged, which writes into those field states.
 * onPayClicked then validates every visible field, collects all values and hands the built payload
 * to the submit handler on the view model scope. Payment state updates arrive through
 * onPaymentStateChanged, which rewrites the pay button text and error label and opens or closes
 * the pay gate.
 */
package com.garvatro.components.paymentmethods.core

import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvatro.components.interfaces.component.ApmSubmitHandler
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.model.PhoneNetworkEntity
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.paymentmethods.core.model.RedirectField
import com.garvatro.components.ui.R
import com.garvatro.components.ui.mapper.ButtonStyleToInternalStateMapper
import com.garvatro.components.ui.mapper.ButtonStyleToInternalViewStyleMapper
import com.garvatro.components.ui.mapper.ContainerStyleToModifierMapper
import com.garvatro.components.ui.mapper.ImageStyleToComposableImageMapper
import com.garvatro.components.ui.mapper.InputComponentStyleToStateMapper
import com.garvatro.components.ui.mapper.InputComponentStyleToViewStyleMapper
import com.garvatro.components.ui.mapper.InputFieldStyleToInputFieldStateMapper
import com.garvatro.components.ui.mapper.InputFieldStyleToViewStyleMapper
import com.garvatro.components.ui.mapper.TextLabelStyleToStateMapper
import com.garvatro.components.ui.mapper.TextLabelStyleToViewStyleMapper
import com.garvatro.components.ui.model.ButtonItem
import com.garvatro.components.ui.model.InputComponentViewItem
import com.garvatro.components.ui.model.TextLabelViewItem
import com.garvatro.components.ui.model.state.InputComponentState
import com.garvatro.components.ui.model.state.InternalButtonState
import com.garvatro.components.ui.model.style.base.ButtonStyle
import com.garvatro.components.ui.model.style.base.ImageStyle
import com.garvatro.components.ui.model.style.base.InputComponentStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import com.garvatro.components.ui.model.style.view.InputComponentViewStyle
import com.garvatro.components.ui.model.style.view.InternalButtonViewStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Subclasses need a style under KEY_PAY_BUTTON in buttonStyles and under KEY_ERROR_LABEL in
 * labelStyles before onPaymentStateChanged runs, since those lookups use getValue and throw
 * NoSuchElementException when a key is absent.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
abstract class BaseRedirectViewModel(
    private val submitHandler: ApmSubmitHandler,
    val paymentState: StateFlow<PaymentState>,
    private val resourceProvider: ResourceProvider,
    private val onFieldChange: (() -> Unit)? = null,
    private val viewStyleMapper: Mapper<InputComponentStyle, InputComponentViewStyle> = DEFAULT_VIEW_STYLE_MAPPER,
    private val stateMapper: Mapper<InputComponentStyle, InputComponentState> = DEFAULT_STATE_MAPPER,
    private val buttonViewStyleMapper: Mapper<ButtonStyle, InternalButtonViewStyle> = DEFAULT_BUTTON_VIEW_STYLE_MAPPER,
    private val buttonStateMapper: Mapper<ButtonStyle, InternalButtonState> = DEFAULT_BUTTON_STATE_MAPPER,
) : ViewModel() {

    companion object {
        // Base redirect ViewModel label/field/button keys.
        const val KEY_INFO_LABEL = "info_label"
        const val KEY_ERROR_LABEL = "error_label"
        const val KEY_INFO_ICON = "info_icon"
        const val KEY_PAY_BUTTON = "pay_button"

        /**
         * These label mappers are shared by the default input mappers and by labelUiItems, so
         * field labels and static labels go through the same instances.
         */
        private val DEFAULT_LABEL_VIEW_STYLE_MAPPER = TextLabelStyleToViewStyleMapper()
        private val DEFAULT_LABEL_STATE_MAPPER = TextLabelStyleToStateMapper()

        val DEFAULT_VIEW_STYLE_MAPPER: Mapper<InputComponentStyle, InputComponentViewStyle> =
            InputComponentStyleToViewStyleMapper(
                containerStyleMapper = ContainerStyleToModifierMapper(),
                labelStyleMapper = DEFAULT_LABEL_VIEW_STYLE_MAPPER,
                fieldStyleMapper = InputFieldStyleToViewStyleMapper(DEFAULT_LABEL_VIEW_STYLE_MAPPER)
            )

        val DEFAULT_STATE_MAPPER: Mapper<InputComponentStyle, InputComponentState> =
            InputComponentStyleToStateMapper(
                labelStateMapper = DEFAULT_LABEL_STATE_MAPPER,
                fieldStateMapper = InputFieldStyleToInputFieldStateMapper(ImageStyleToComposableImageMapper())
            )

        val DEFAULT_BUTTON_VIEW_STYLE_MAPPER: Mapper<ButtonStyle, InternalButtonViewStyle> =
            ButtonStyleToInternalViewStyleMapper.DEFAULT

        val DEFAULT_BUTTON_STATE_MAPPER: Mapper<ButtonStyle, InternalButtonState> =
            ButtonStyleToInternalStateMapper(TextLabelStyleToStateMapper())
    }

    /**
     * The APM type string.
     */
    abstract val apmType: String

    /**
     * Ordered fields to collect from the user.
     */
    abstract val fields: List<RedirectField>

    /**
     * Style per field key.
     */
    abstract val fieldStyles: Map<String, InputComponentStyle>

    /**
     * Button style for pay action.
     */
    abstract val buttonStyles: Map<String, ButtonStyle>

    /**
     * Label styles for static text
     */
    abstract val labelStyles: Map<String, TextLabelStyle>

    /**
     * Icon styles
     */
    abstract val iconStyles: Map<String, ImageStyle>

    /** Keys of [fields] that should NOT be rendered. The values are still collected and
     *  included in the collected values. */
    open val hiddenFieldKeys: Set<String> = emptySet()

    /**
     * Being lazy, this is evaluated on first access, after subclass overrides of fields and
     * hiddenFieldKeys (initialized after this base class) are set.
     */
    val visibleFields: List<RedirectField> by lazy {
        fields.filter { it.key !in hiddenFieldKeys }
    }

    /**
     * Build the request payload map from the collected values.
     * Input map keys correspond to [fields] keys; values are the raw user inputs.
     */
    protected abstract fun buildPayload(values: Map<String, Any?>): Map<String, Any?>

    /**
     * Every key in fields, hidden ones included, needs an entry in fieldStyles, or getValue
     * throws. Each item holds the mutable state that onValueChanged writes and that validateField
     * and validateAndCollect read back.
     */
    val fieldUiItems: Map<String, InputComponentViewItem> by lazy {
        fields.associate { field ->
            val style = fieldStyles.getValue(field.key)
            field.key to InputComponentViewItem(
                state = stateMapper.map(style),
                style = viewStyleMapper.map(style)
            )
        }
    }

    val labelUiItems: Map<String, TextLabelViewItem> by lazy {
        labelStyles.mapValues { (_, labelStyle) ->
            TextLabelViewItem(
                style = DEFAULT_LABEL_VIEW_STYLE_MAPPER.map(labelStyle),
                state = DEFAULT_LABEL_STATE_MAPPER.map(labelStyle)
            )
        }
    }

    val buttonUiItems: Map<String, ButtonItem> by lazy {
        buttonStyles.mapValues { (_, style) ->
            val button =
                ButtonItem(
                    style = buttonViewStyleMapper.map(style),
                    state = buttonStateMapper.map(style)
                )
            // Forces every button enabled, whatever the state mapper produced; the pay action is
            // gated by payEnabled instead of this flag.
            button.state.isEnabled.value = true
            button
        }
    }

    /**
     * Checked only by onPayClicked. It is closed while a payment is in progress or completed and
     * reopened on Default or Declined.
     */
    private val payEnabled = MutableStateFlow(true)

    fun onPaymentStateChanged(state: PaymentState) {
        val payButton = buttonUiItems.getValue(KEY_PAY_BUTTON)
        val errorLabelUi = labelUiItems.getValue(KEY_ERROR_LABEL)
        // Clearing the error label first means only the Declined branch leaves it visible, so a
        // Declined followed by InProgress hides the earlier reason.
        errorLabelUi.state.apply {
            text.value = ""
            isVisible.value = false
        }
        when (state) {
            PaymentState.Completed -> {
                payButton.state.textState.text.value = resourceProvider.getString(R.string.cko_pay_button_payment_complete)
                payEnabled.value = false
            }
            is PaymentState.Declined -> {
                errorLabelUi.state.apply {
                    // The decline reason is shown verbatim, and the button returns to the plain
                    // pay text with the gate reopened for another attempt.
                    text.value = state.reason
                    isVisible.value = true
                }
                payButton.state.textState.text.value = resourceProvider.getString(R.string.cko_pay_button)
                payEnabled.value = true
            }
            PaymentState.Default -> {
                payButton.state.textState.text.value = resourceProvider.getString(R.string.cko_pay_button)
                payEnabled.value = true
            }
            PaymentState.InProgress -> {
                payButton.state.textState.text.value = resourceProvider.getString(R.string.cko_pay_button_payment_processing)
                payEnabled.value = false
            }
        }
    }

    /**
     * Any edit clears the field's error display at once; the error only comes back when
     * validateField runs again, for example on the next pay click.
     */
    fun onValueChanged(key: String, newText: String) {
        val ui = fieldUiItems.getValue(key)
        ui.state.inputFieldState.text.value = newText
        ui.state.inputFieldState.isError.value = false
        ui.state.errorState.isVisible.value = false
        // The change callback is queued on the main dispatcher instead of being called inline, and
        // nothing runs when onFieldChange is null.
        viewModelScope.launch(Dispatchers.Main) { onFieldChange?.invoke() }
    }

    /**
     * Returns true if every visible field passes its validators, without updating any
     * field state.
     */
    fun isFormValidSilent(): Boolean {
        // Only visible fields are checked, so an invalid hidden value does not make this false;
        // with no visible fields the result is true.
        return visibleFields.all { field ->
            val value = fieldUiItems.getValue(field.key).state.inputFieldState.text.value
            // firstNotNullOfOrNull yields the first error message any validator returns; null
            // means every validator passed, or the list was empty.
            field.validators.firstNotNullOfOrNull { it.validate(value) } == null
        }
    }

    fun onPayClicked() {
        // Ignores clicks while a payment is in progress or completed, as set by
        // onPaymentStateChanged.
        if (!payEnabled.value) return

        // If any visible field is invalid, nothing is submitted; validateAndCollect has already
        // marked the failing fields.
        val values = validateAndCollect() ?: return
        viewModelScope.launch {
            submitHandler(apmType, buildPayload(values))
        }
    }

    @VisibleForTesting
    internal fun validateAndCollect(): Map<String, String>? {
        // The loop does not stop at the first failure, so every invalid visible field shows its
        // error in one pass. Example: with a valid, b hidden and blank, and c invalid, c is marked
        // in error, a and b are collected, and the result is still null.
        val collected = mutableMapOf<String, String>()
        var isValid = true

        // Fields held out of the UI via [hiddenFieldKeys] skip client-side validation.
        // Their value is still collected.
        fields.forEach { field ->
            val ui = fieldUiItems.getValue(field.key)
            val value = ui.state.inputFieldState.text.value
            if (field.key in hiddenFieldKeys) {
                collected[field.key] = value
            } else if (validateField(field.key)) {
                collected[field.key] = value
            } else {
                isValid = false
            }
        }

        // A partial map is never returned: one failing field discards all collected values.
        return if (isValid) collected else null
    }

    /**
     * Seed a prefilled phone/mobile value into the form field and validate it.
     *
     * The country is resolved from [PhoneNetworkEntity.countryCode] via
     * [Country.fromDialingCode] against [supportedCountries]. When [prefillPhone] is null or
     * its number is blank, this is a no-op.
     *
     * @param onCountryResolved called with the resolved [Country] before the field is seeded.
     * The receiver set gets [phoneFieldKey] only when a country was resolved and the field
     * value is valid.
     */
    protected fun MutableSet<String>.seedPhoneField(
        prefillPhone: PhoneNetworkEntity?,
        phoneFieldKey: String,
        supportedCountries: List<Country>,
        onCountryResolved: (Country) -> Unit = {},
    ) {
        // A null entity or a blank number returns before any state changes, so onCountryResolved
        // is not called and the set is untouched.
        val phone = prefillPhone?.takeIf { it.number.isNotBlank() } ?: return
        val country = Country.fromDialingCode(phone.countryCode, supportedCountries)
        // The callback runs only when a supported country matches the dialing code; the number is
        // still written to the field when none matches.
        if (country != null) onCountryResolved(country)
        // Validate with the view model's own validators.
        onValueChanged(phoneFieldKey, phone.number)
        val stillValid = validateField(phoneFieldKey)
        // Example: a valid number whose dialing code matches no supported country leaves the field
        // filled and error-free, but the key is not added.
        if (country != null && stillValid) add(phoneFieldKey)
    }

    /**
     * Shows the first failing validator's message on the field and returns false, or clears the
     * error display and returns true; unlike isFormValidSilent, it always updates field state.
     */
    protected fun validateField(key: String): Boolean {
        val ui = fieldUiItems.getValue(key)
        val value = ui.state.inputFieldState.text.value
        // first throws NoSuchElementException when key is not one of fields, just as
        // fieldUiItems.getValue above throws for an unknown key.
        val def = fields.first { it.key == key }
        // Validators after the first one that returns a message are not run, so only that message
        // reaches the error label.
        val error = def.validators.firstNotNullOfOrNull { it.validate(value) }
        when {
            error != null -> {
                ui.state.inputFieldState.isError.value = true
                ui.state.errorState.text.value = error
                ui.state.errorState.isVisible.value = true
                return false
            }
            else -> {
                ui.state.inputFieldState.isError.value = false
                ui.state.errorState.isVisible.value = false
                return true
            }
        }
    }
}
