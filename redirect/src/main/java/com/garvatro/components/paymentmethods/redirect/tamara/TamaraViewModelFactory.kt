/*
 * Builds TamaraViewModel instances for ViewModelProvider, passing along the submit handler,
 * payment state flow, styles, validation messages, countries, optional prefill and change callback
 * captured at construction. The default country is resolved once here and shared by every view
 * model created.
 */
package com.garvatro.components.paymentmethods.redirect.tamara

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvatro.components.interfaces.component.ApmSubmitHandler
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.model.PhoneNetworkEntity
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.ui.model.style.base.ButtonStyle
import com.garvatro.components.ui.model.style.base.ImageStyle
import com.garvatro.components.ui.model.style.base.InputComponentStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import kotlinx.coroutines.flow.StateFlow

class TamaraViewModelFactory(
    private val apmSubmitHandler: ApmSubmitHandler,
    private val paymentState: StateFlow<PaymentState>,
    private val resourceProvider: ResourceProvider,
    private val phoneNumberStyle: InputComponentStyle,
    private val infoLabelStyle: TextLabelStyle,
    private val errorLabelStyle: TextLabelStyle,
    private val infoIconStyle: ImageStyle,
    private val payButtonStyle: ButtonStyle,
    private val phoneNumberRequired: String,
    private val phoneNumberInvalid: String,
    private val supportedCountries: List<Country>,
    providedDefaultCountry: Country? = null,
    private val prefillPhone: PhoneNetworkEntity? = null,
    private val onFieldChange: (() -> Unit)? = null
) : ViewModelProvider.Factory {

    /**
     * Uses the first supported country when none is provided; with an empty list and no default,
     * first() throws NoSuchElementException during construction.
     */
    private val defaultCountry: Country = providedDefaultCountry ?: supportedCountries.first()

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts TamaraViewModel or any supertype of it, such as ViewModel.
        if (modelClass.isAssignableFrom(TamaraViewModel::class.java)) {
            // The unchecked cast holds because the check above limits T to TamaraViewModel or a
            // supertype.
            return TamaraViewModel(
                apmSubmitHandler,
                paymentState,
                resourceProvider,
                phoneNumberStyle,
                infoLabelStyle,
                errorLabelStyle,
                infoIconStyle,
                payButtonStyle,
                phoneNumberRequired,
                phoneNumberInvalid,
                supportedCountries,
                defaultCountry,
                prefillPhone,
                onFieldChange
            ) as T
        }
        // Any other requested class ends here, with its name in the message.
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
