/*
 * Builds the phone-number form for a StcPayViewModel inside RedirectFormNavHostView, which hosts
 * the country picker dialog. The ViewModel supplies the selected country, supported countries,
 * picker flag and dialing code override, and picker choices flow back to it through
 * CountrySelectedFunction.
 */
package com.garvatro.components.paymentmethods.redirect

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

import com.garvatro.components.interfaces.component.PaymentMethodConfig
import com.garvatro.components.paymentmethods.core.model.PhoneCountrySpec
import com.garvatro.components.paymentmethods.redirect.stcpay.StcPayViewModel
import com.garvatro.components.ui.model.style.base.InputComponentStyle

@Composable
internal fun PhoneEntryView(
    viewModel: StcPayViewModel,
    config: PaymentMethodConfig,
    countryStyle: InputComponentStyle,
) {
    // Reading this delegated State during composition means a new selection recomposes the view
    // and rebuilds the PhoneCountrySpec.
    val selectedCountry by viewModel.selectedCountry
    val supportedCountries = viewModel.supportedCountries
    val countryPickerAvailable = viewModel.isCountryPickerEnabled
    // Remembered per viewModel so the same callback instance survives recompositions.
    val onCountrySelected = remember(viewModel) { CountrySelectedFunction(viewModel) }

    // The goToCountryPicker lambda handed to the form navigates only when countryPickerAvailable
    // is true.
    RedirectFormNavHostView(
        config = config,
        supportedCountries = supportedCountries,
        selectedCountry = selectedCountry,
        countryPickerAvailable = countryPickerAvailable,
        onCountrySelected = onCountrySelected,
    ) { goToCountryPicker ->
        OtpPhoneFormView(
            viewModel = viewModel,
            phoneCountrySpec = PhoneCountrySpec(
                "phone_number",
                countryStyle,
                selectedCountry,
                goToCountryPicker,
                viewModel.dialingCodeOverride,
            ),
        )
    }
}
