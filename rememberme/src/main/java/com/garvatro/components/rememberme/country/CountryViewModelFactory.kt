/*
 * Creates the CountryPickerViewModel for the phone country picker, wiring new style mappers, the
 * component's picker style and Country.entries; any other requested class throws.
 */
package com.garvatro.components.rememberme.country

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.rememberme.di.DiComponent
import com.garvatro.components.ui.country.CountryPickerViewModel
import com.garvatro.components.ui.mapper.ImageStyleToComposableImageMapper
import com.garvatro.components.ui.mapper.InputFieldStyleToInputFieldStateMapper
import com.garvatro.components.ui.mapper.InputFieldStyleToViewStyleMapper
import com.garvatro.components.ui.mapper.TextLabelStyleToStateMapper
import com.garvatro.components.ui.mapper.TextLabelStyleToViewStyleMapper

/** Builds the phone country picker's view model from the component's style; every country, with search. */
internal class CountryViewModelFactory(private val di: DiComponent) : ViewModelProvider.Factory {
    /**
     * The unchecked cast holds because require admits only classes the picker can be assigned to.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also lets through supertypes such as ViewModel itself; an unrelated
        // class fails with IllegalArgumentException naming it.
        require(modelClass.isAssignableFrom(CountryPickerViewModel::class.java)) { "Unknown ViewModel class: ${modelClass.name}" }
        // One instance serves both the input field view-style mapper and the view model.
        val textLabelStyleMapper = TextLabelStyleToViewStyleMapper()
        return CountryPickerViewModel(
            InputFieldStyleToInputFieldStateMapper(ImageStyleToComposableImageMapper()),
            InputFieldStyleToViewStyleMapper(textLabelStyleMapper),
            textLabelStyleMapper,
            TextLabelStyleToStateMapper(),
            di.countryPickerStyleUtils().style(),
            true,
            Country.entries,
        ) as T
    }
}
