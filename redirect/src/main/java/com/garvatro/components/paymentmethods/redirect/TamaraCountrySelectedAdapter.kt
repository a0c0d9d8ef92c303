/*
 * Wraps the Tamara view model as a (Country) -> Unit that passes each selected country to its
 * selection handler.
 */
package com.garvatro.components.paymentmethods.redirect

import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.paymentmethods.redirect.tamara.TamaraViewModel

internal class TamaraCountrySelectedAdapter(private val model: TamaraViewModel) : (Country) -> Unit {
  override fun invoke(country: Country) {
    model.onCountrySelected(country)
  }
}
