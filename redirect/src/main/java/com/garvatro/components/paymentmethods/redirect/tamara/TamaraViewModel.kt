/*
 * Holds the state and submission logic for the Tamara phone form on top of BaseRedirectViewModel.
 * It declares one validated phone field and the styles looked up by name. The selected country is
 * kept in a Compose State that both the renderer's phone field and its country picker read.
 * buildPayload combines the entered number with the selected country's dialing code into the
 * customer payload. A prefilled phone can replace the initial country while the object is being
 * constructed.
 */
package com.garvatro.components.paymentmethods.redirect.tamara

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.garvatro.components.interfaces.component.ApmSubmitHandler
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.model.PhoneNetworkEntity
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.paymentmethods.core.BaseRedirectViewModel
import com.garvatro.components.paymentmethods.core.PhoneFormat
import com.garvatro.components.paymentmethods.core.Required
import com.garvatro.components.paymentmethods.core.model.RedirectField
import com.garvatro.components.ui.model.style.base.ButtonStyle
import com.garvatro.components.ui.model.style.base.ImageStyle
import com.garvatro.components.ui.model.style.base.InputComponentStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import kotlinx.coroutines.flow.StateFlow

/**
 * Tamara view model extending [BaseRedirectViewModel].
 */
@Suppress("LongParameterList")
public class TamaraViewModel(
    apmSubmitHandler: ApmSubmitHandler,
    paymentState: StateFlow<PaymentState>,
    resourceProvider: ResourceProvider,
    phoneNumberStyle: InputComponentStyle,
    infoLabelStyle: TextLabelStyle,
    errorLabelStyle: TextLabelStyle,
    infoIconStyle: ImageStyle,
    payButtonStyle: ButtonStyle,
    phoneNumberRequired: String,
    phoneNumberInvalid: String,
    public val supportedCountries: List<Country>,
    providedDefaultCountry: Country? = null,
    private val prefillPhone: PhoneNetworkEntity? = null,
    onFieldChange: (() -> Unit)? = null,
) : BaseRedirectViewModel(apmSubmitHandler, paymentState, resourceProvider, onFieldChange) {

    override val apmType: String = Tamara.IDENTIFIER

    /**
     * KEY_PHONE_NUMBER links this field to fieldStyles, the renderer's PhoneCountrySpec and
     * buildPayload, so all of them must use the same key.
     */
    override val fields: List<RedirectField> = listOf(
        RedirectField(
            key = KEY_PHONE_NUMBER,
            validators = listOf(
                Required(errorMessage = phoneNumberRequired),
                PhoneFormat(errorMessage = phoneNumberInvalid),
            ),
        ),
    )

    override val fieldStyles: Map<String, InputComponentStyle> = mapOf(
        KEY_PHONE_NUMBER to phoneNumberStyle,
    )

    /**
     * The initial country is providedDefaultCountry, else the first supported country. With no
     * default and an empty list, first() throws NoSuchElementException and construction fails.
     */
    private val selectedCountryState = mutableStateOf(
        providedDefaultCountry ?: supportedCountries.first(),
    )

    /**
     * The currently selected country. Shared between the country picker and the phone field.
     */
    public val selectedCountry: State<Country> = selectedCountryState

    // Seeded from the prefilled phone, if any.
    override val hiddenFieldKeys: Set<String> = buildHiddenFieldKeys()

    override val labelStyles: Map<String, TextLabelStyle> = mapOf(
        "info_label" to infoLabelStyle,
        "error_label" to errorLabelStyle,
    )

    override val iconStyles: Map<String, ImageStyle> = mapOf(
        "info_icon" to infoIconStyle,
    )

    override val buttonStyles: Map<String, ButtonStyle> = mapOf(
        "pay_button" to payButtonStyle,
    )

    /**
     * Kotlin runs property initializers top to bottom, so hiddenFieldKeys must stay below
     * selectedCountryState. Its onCountryResolved callback writes to selectedCountryState during
     * construction and would hit an uninitialized field if moved above.
     */
    private fun buildHiddenFieldKeys(): Set<String> = buildSet {
        seedPhoneField(
            prefillPhone = prefillPhone,
            phoneFieldKey = KEY_PHONE_NUMBER,
            supportedCountries = supportedCountries,
            onCountryResolved = { country ->
                selectedCountryState.value = country
            },
        )
    }

    /** Whether the country-picker navigation affordance should be rendered. */
    public fun isCountryPickerEnabled(): Boolean =
        supportedCountries.size > 1

    /**
     * Called when the user picks a country.
     */
    public fun onCountrySelected(country: Country) {
        // Writing the state recomposes every composable that read selectedCountry, and the next
        // buildPayload uses the new country's dialing code.
        selectedCountryState.value = country
    }

    /**
     * The selected country's dialingCode and values["phone_number"] become
     * customer.phone.country_code and customer.phone.number. getValue throws
     * NoSuchElementException if the phone key is missing from values.
     */
    override fun buildPayload(values: Map<String, Any?>): Map<String, Any?> {
        return mapOf(
            "customer" to mapOf(
                "phone" to mapOf(
                    "country_code" to selectedCountry.value.dialingCode,
                    "number" to values.getValue(KEY_PHONE_NUMBER),
                ),
            ),
        )
    }

    public companion object {
        /**
         * Public so the renderer can pass the same key to PhoneCountrySpec.
         */
        public const val KEY_PHONE_NUMBER: String = "phone_number"
    }
}
