/*
 * Holds the Tabby form's three fields (name, email, phone), their validators, their styles and the
 * selected phone country, on top of BaseRedirectViewModel. During construction, non-blank
 * prefilled name and email values are entered and validated, and only the ones that pass are
 * marked hidden. Prefilled phone data goes to seedPhoneField, which may move the selected country.
 * Country picks update a Compose state. At submit, buildPayload nests the entered values with that
 * country's dialing code under a "customer" key.
 */
package com.garvatro.components.paymentmethods.redirect.tabby

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.garvatro.components.interfaces.component.ApmSubmitHandler
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.model.PhoneNetworkEntity
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.paymentmethods.core.BaseRedirectViewModel
import com.garvatro.components.paymentmethods.core.EmailFormat
import com.garvatro.components.paymentmethods.core.MinLength
import com.garvatro.components.paymentmethods.core.PhoneFormat
import com.garvatro.components.paymentmethods.core.Required
import com.garvatro.components.paymentmethods.core.model.RedirectField
import com.garvatro.components.ui.model.style.base.ButtonStyle
import com.garvatro.components.ui.model.style.base.ImageStyle
import com.garvatro.components.ui.model.style.base.InputComponentStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import kotlinx.coroutines.flow.StateFlow

/**
 * TabbyViewModel - Manages form state and validation for the Tabby payment method.
 * Extends BaseRedirectViewModel to inherit form handling and validation.
 *
 * - Owns `fields: List<RedirectField>` describing name / email / phone_number.
 * - Owns per-entity `fieldStyles`, `labelStyles`, `iconStyles` and `buttonStyles` maps.
 * - Exposes [supportedCountries] + [onCountrySelected] for the country picker.
 */
class TabbyViewModel(
    apmSubmitHandler: ApmSubmitHandler,
    paymentState: StateFlow<PaymentState>,
    resourceProvider: ResourceProvider,
    nameStyle: InputComponentStyle,
    emailStyle: InputComponentStyle,
    phoneNumberStyle: InputComponentStyle,
    infoLabelStyle: TextLabelStyle,
    errorLabelStyle: TextLabelStyle,
    infoIconStyle: ImageStyle,
    payButtonStyle: ButtonStyle,
    required: String,
    nameInvalid: String,
    emailInvalid: String,
    phoneInvalid: String,
    val supportedCountries: List<Country>,
    providedDefaultCountry: Country? = null,
    private val prefillName: String? = null,
    private val prefillEmail: String? = null,
    private val prefillPhone: PhoneNetworkEntity? = null,
    onFieldChange: (() -> Unit)? = null,
) : BaseRedirectViewModel(
    submitHandler = apmSubmitHandler,
    paymentState = paymentState,
    resourceProvider = resourceProvider,
    onFieldChange = onFieldChange,
) {

    /**
     * This identifies the payment method type to the base class.
     */
    override val apmType: String = Tabby.IDENTIFIER

    /**
     * Each field lists Required first and then a format or length rule. All three share the same
     * required message, and each has its own invalid message.
     */
    override val fields: List<RedirectField> = listOf(
        RedirectField(
            key = KEY_NAME,
            validators = listOf(
                Required(required),
                MinLength(min = 3, errorMessage = nameInvalid),
            ),
        ),
        RedirectField(
            key = KEY_EMAIL,
            validators = listOf(
                Required(required),
                EmailFormat(emailInvalid),
            ),
        ),
        RedirectField(
            key = KEY_PHONE_NUMBER,
            validators = listOf(
                Required(required),
                PhoneFormat(phoneInvalid),
            ),
        ),
    )

    /**
     * Per-field style lookup; the map carries the consumer-supplied styles.
     */
    override val fieldStyles: Map<String, InputComponentStyle> = mapOf(
        KEY_NAME to nameStyle,
        KEY_EMAIL to emailStyle,
        KEY_PHONE_NUMBER to phoneNumberStyle,
    )

    // ======================
    // Phone Field State
    // ======================

    private val countryState: MutableState<Country> = mutableStateOf(
        providedDefaultCountry ?: supportedCountries.first(),
    )

    /**
     * Keys of fields prefilled from props whose values pass validation.
     * Computed once at construction.
     */
    override val hiddenFieldKeys: Set<String> = computeHiddenFieldKeys()

    /**
     * The public view is read-only, so the selection can only change through onCountrySelected or
     * prefill seeding.
     */
    val selectedCountry: State<Country> get() = countryState

    /**
     * The keys "info_label", "error_label", "info_icon" and "pay_button" are plain strings, unlike
     * the field keys, which use the companion constants.
     */
    override val labelStyles: Map<String, TextLabelStyle> = mapOf(
        "info_label" to infoLabelStyle,
        "error_label" to errorLabelStyle,
    )

    override val iconStyles: Map<String, ImageStyle> = mapOf("info_icon" to infoIconStyle)

    override val buttonStyles: Map<String, ButtonStyle> = mapOf("pay_button" to payButtonStyle)

    /**
     * This runs inside the hiddenFieldKeys initializer, so it relies on fields, fieldStyles and
     * countryState already being set. Properties that are declared later, such as labelStyles, are
     * still null at this point.
     */
    private fun computeHiddenFieldKeys(): Set<String> = buildSet {
        // A null or blank prefill is skipped entirely, so the field stays visible and empty. A
        // value that fails validation is still entered, but the field stays visible for
        // correction.
        prefillName?.takeIf { it.isNotBlank() }?.let { name ->
            onValueChanged(KEY_NAME, name)
            if (validateField(KEY_NAME)) add(KEY_NAME)
        }
        prefillEmail?.takeIf { it.isNotBlank() }?.let { email ->
            onValueChanged(KEY_EMAIL, email)
            if (validateField(KEY_EMAIL)) add(KEY_EMAIL)
        }
        // seedPhoneField receives a callback that writes countryState. That is why countryState is
        // declared above hiddenFieldKeys; in the other order, the write would hit an uninitialized
        // property. If no default country is provided, supportedCountries.first() throws on an
        // empty list.
        seedPhoneField(prefillPhone, KEY_PHONE_NUMBER, supportedCountries) { countryState.value = it }
    }

    /**
     * Checks if the country picker should be enabled based on supported countries count.
     */
    fun isCountryPickerEnabled(): Boolean = supportedCountries.size > 1

    /**
     * Called when a country is selected from the picker.
     */
    fun onCountrySelected(country: Country) {
        // Writing the MutableState recomposes every reader of selectedCountry.value, and later
        // payloads use the new dialing code.
        countryState.value = country
    }

    // ======================
    // Field Submission
    // ======================

    /**
     * Builds the Tabby-specific submission payload.
     */
    override fun buildPayload(values: Map<String, Any?>): Map<String, Any?> {
        val customer = mapOf(
            KEY_NAME to values.getValue(KEY_NAME),
            KEY_EMAIL to values.getValue(KEY_EMAIL),
            "phone" to mapOf(
                "country_code" to countryState.value.dialingCode,
                "number" to values.getValue(KEY_PHONE_NUMBER),
            ),
        )
        // Only the customer object is returned.
        return mapOf("customer" to customer)
    }

    // ======================
    // Companion Object
    // ======================

    companion object {
        /**
         * Each key names a field, a fieldStyles entry, a hidden-field entry and a payload entry.
         * The renderer also uses KEY_PHONE_NUMBER as the phone field's key.
         */
        const val KEY_NAME = "name"
        const val KEY_EMAIL = "email"
        const val KEY_PHONE_NUMBER = "phone_number"
    }
}
