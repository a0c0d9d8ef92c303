/*
 * Holds what a phone field with a country picker needs: the field key, picker style, chosen
 * country and a picker-click callback.
 */
package com.garvatro.components.paymentmethods.core.model

import androidx.annotation.RestrictTo
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.ui.model.style.base.InputComponentStyle

/**
 * dialingCodeOverride is optional and defaults to null.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
data class PhoneCountrySpec(
    val phoneFieldKey: String,
    val countryStyle: InputComponentStyle,
    val selectedCountry: Country,
    val onCountryPickerClick: () -> Unit,
    val dialingCodeOverride: String? = null,
)
