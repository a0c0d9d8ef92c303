/*
 * Builds the country picker view model for a ViewModelProvider, assembling its style mappers and
 * computing its style from the given translations and design tokens. The resource provider, header
 * style utilities and picker style utilities are chained so that the picker style sees both the
 * translations and the tokens.
 */
package com.garvatro.components.paymentmethods.redirect

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garvatro.components.interfaces.localisation.ComponentTranslationKey
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.ui.country.CountryPickerViewModel
import com.garvatro.components.ui.mapper.ImageStyleToComposableImageMapper
import com.garvatro.components.ui.mapper.InputFieldStyleToInputFieldStateMapper
import com.garvatro.components.ui.mapper.InputFieldStyleToViewStyleMapper
import com.garvatro.components.ui.mapper.TextLabelStyleToStateMapper
import com.garvatro.components.ui.mapper.TextLabelStyleToViewStyleMapper
import com.garvatro.components.ui.utils.CountryPickerResourceProvider
import com.garvatro.components.ui.utils.CountryPickerStyleUtils
import com.garvatro.components.ui.utils.ScreenHeaderStyleUtils

internal class CountryPickerViewModelFactory(
  private val context: Context,
  private val translations: Map<ComponentTranslationKey, String>?,
  private val designTokens: DesignTokens?,
  private val showSearch: Boolean,
  private val allCountries: List<Country>,
) : ViewModelProvider.Factory {

  /**
   * Matching uses isAssignableFrom, so a request for CountryPickerViewModel or any supertype such
   * as ViewModel itself gets a CountryPickerViewModel, and the unchecked cast to T holds in those
   * cases.
   */
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T =
    if (modelClass.isAssignableFrom(CountryPickerViewModel::class.java)) {
      val resourceProvider = CountryPickerResourceProvider(context, translations)
      val screenHeaderStyleUtils = ScreenHeaderStyleUtils(designTokens)
      val countryPickerStyleUtils = CountryPickerStyleUtils(resourceProvider, designTokens, screenHeaderStyleUtils)
      // One text label mapper instance is shared by the input field style mapper and the view
      // model.
      val textLabelStyleMapper = TextLabelStyleToViewStyleMapper()
      CountryPickerViewModel(
        InputFieldStyleToInputFieldStateMapper(ImageStyleToComposableImageMapper()),
        InputFieldStyleToViewStyleMapper(textLabelStyleMapper),
        textLabelStyleMapper,
        TextLabelStyleToStateMapper(),
        countryPickerStyleUtils.style(),
        showSearch,
        allCountries,
      ) as T
    } else {
      // Any other class, such as an unrelated ViewModel subclass, fails here.
      throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
