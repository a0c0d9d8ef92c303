package com.garvatro.components.ui.utils

import android.content.Context
import com.garvatro.components.interfaces.localisation.ComponentTranslationKey
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.ui.R

/**
 * The texts of the country picker. The title, the search hint and the two empty-state lines can be
 * replaced by merchant translations; any other resource returns null and keeps its own text.
 */
class CountryPickerResourceProvider(
    context: Context,
    translation: Map<ComponentTranslationKey, String>?,
) : ResourceProvider(context, translation) {

    override fun getTranslationKey(resId: Int): ComponentTranslationKey? = when (resId) {
        R.string.cko_address_country_select -> ComponentTranslationKey.AddressCountrySelect
        R.string.cko_form_search -> ComponentTranslationKey.FormSearch
        R.string.cko_form_no_matches_found -> ComponentTranslationKey.FormNoMatchesFound
        R.string.cko_form_try_searching_with_another_term -> ComponentTranslationKey.FormTrySearchingWithAnotherTerm
        else -> null
    }
}
