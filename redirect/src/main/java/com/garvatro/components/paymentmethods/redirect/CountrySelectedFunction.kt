/*
 * Exposes a country choice as a plain function value by forwarding each selected country to the
 * view model's onCountrySelected.
 */
package com.garvatro.components.paymentmethods.redirect

import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.paymentmethods.redirect.stcpay.StcPayViewModel

class CountrySelectedFunction(
    private val model: StcPayViewModel,
) : (Country) -> Unit {
    override fun invoke(country: Country) {
        model.onCountrySelected(country)
    }
}
