/*
 * Builds TabbyViewModel instances for the lifecycle ViewModelProvider. It passes the submit
 * handler, payment state flow, resource provider, input and label styles, validation messages,
 * country list and optional prefill values straight through to the view model. The default country
 * is settled once, when the factory is constructed, so every view model it creates gets the same
 * non-null country.
 */
package com.garvatro.components.paymentmethods.redirect.tabby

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

/**
 * Factory for creating TabbyViewModel instances with dependencies.
 */
class TabbyViewModelFactory(
    private val apmSubmitHandler: ApmSubmitHandler,
    private val paymentState: StateFlow<PaymentState>,
    private val resourceProvider: ResourceProvider,
    private val nameStyle: InputComponentStyle,
    private val emailStyle: InputComponentStyle,
    private val phoneNumberStyle: InputComponentStyle,
    private val infoLabelStyle: TextLabelStyle,
    private val errorLabelStyle: TextLabelStyle,
    private val infoIconStyle: ImageStyle,
    private val payButtonStyle: ButtonStyle,
    private val required: String,
    private val nameInvalid: String,
    private val emailInvalid: String,
    private val phoneInvalid: String,
    private val supportedCountries: List<Country>,
    providedDefaultCountry: Country? = null,
    private val prefillName: String? = null,
    private val prefillEmail: String? = null,
    private val prefillPhone: PhoneNetworkEntity? = null,
    private val onFieldChange: (() -> Unit)? = null,
) : ViewModelProvider.Factory {

    /**
     * Falls back to the first supported country when none is provided; if the default is null and
     * the list is empty, first() throws NoSuchElementException while the factory itself is being
     * constructed, before any view model exists.
     */
    private val defaultCountry: Country = providedDefaultCountry ?: supportedCountries.first()

    /**
     * The cast is unchecked, but it is only reached after the assignability check below, which
     * accepts TabbyViewModel or any of its supertypes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(TabbyViewModel::class.java)) {
            // Each call builds a fresh view model, and providedDefaultCountry receives the
            // already-resolved default, so it is never null here.
            return TabbyViewModel(
                apmSubmitHandler = apmSubmitHandler,
                paymentState = paymentState,
                resourceProvider = resourceProvider,
                nameStyle = nameStyle,
                emailStyle = emailStyle,
                phoneNumberStyle = phoneNumberStyle,
                infoLabelStyle = infoLabelStyle,
                errorLabelStyle = errorLabelStyle,
                infoIconStyle = infoIconStyle,
                payButtonStyle = payButtonStyle,
                required = required,
                nameInvalid = nameInvalid,
                emailInvalid = emailInvalid,
                phoneInvalid = phoneInvalid,
                supportedCountries = supportedCountries,
                providedDefaultCountry = defaultCountry,
                prefillName = prefillName,
                prefillEmail = prefillEmail,
                prefillPhone = prefillPhone,
                onFieldChange = onFieldChange,
            ) as T
        }
        // Any requested class that is not assignable from TabbyViewModel ends here.
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
