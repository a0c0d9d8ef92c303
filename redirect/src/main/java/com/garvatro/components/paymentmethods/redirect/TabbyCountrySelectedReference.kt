package com.garvatro.components.paymentmethods.redirect

import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.paymentmethods.redirect.tabby.TabbyViewModel

/**
 * Function class that holds a reference to TabbyViewModel and calls its onCountrySelected method.
 */
internal class TabbyCountrySelectedReference(private val model: TabbyViewModel) : (Country) -> Unit {
    override fun invoke(country: Country) {
        // Forwards every selected country to the view model. This class keeps no state besides the
        // model.
        model.onCountrySelected(country)
    }
}
