/*
 * Turns the merchant's design tokens and the picker's localised strings into one
 * CountryPickerStyle of plain ARGB colours, fonts and texts. Strings are read through
 * CountryPickerResourceProvider, so the title, search hint and both empty-state lines can carry
 * merchant translations, while the close label has no translation key there. Header title, close
 * action and background come from ScreenHeaderStyleUtils, and every other colour and font comes
 * from Utils. Utils falls back to built-in defaults when designTokens is null or leaves a value
 * out.
 */
package com.garvatro.components.ui.utils

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.ui.R
import com.garvatro.components.ui.model.style.base.InputComponentStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import com.garvatro.components.ui.style.DefaultStyle
import com.garvatro.components.ui.utils.extensions.Utils

/**
 * Everything the country picker draws, as plain styles.
 */
data class CountryPickerStyle(
    val titleStyle: TextLabelStyle,
    val closeStyle: TextLabelStyle,
    val searchFieldStyle: InputComponentStyle,
    val rowStyle: TextLabelStyle,
    val rowDialingCodeStyle: TextLabelStyle,
    val noMatchesStyle: TextLabelStyle,
    val tryAnotherTermStyle: TextLabelStyle,
    val backgroundColor: Long,
    val selectedColor: Long,
)

/**
 * Builds the country picker's style from the design tokens, with its texts from resourceProvider.
 */
class CountryPickerStyleUtils(
    private val resourceProvider: CountryPickerResourceProvider,
    private val designTokens: DesignTokens?,
    private val screenHeaderStyleUtils: ScreenHeaderStyleUtils,
) {

    /**
     * Builds a new style on each call and re-reads every string and token, with nothing cached.
     * The search field uses ImeAction.Search so the keyboard shows a search action, and it takes
     * no padding and an empty container from the defaults of createInputComponentStyle. Rows share
     * the input font, with country names in the primary colour and dialling codes in the secondary
     * one. selectedColor is the action colour, which is also the search field's focused border
     * colour.
     */
    fun style(): CountryPickerStyle = CountryPickerStyle(
        titleStyle = screenHeaderStyleUtils.titleStyle(resourceProvider.getString(R.string.cko_address_country_select)),
        closeStyle = screenHeaderStyleUtils.closeButtonStyle(resourceProvider.getString(R.string.cko_close)),
        searchFieldStyle = DefaultStyle.createInputComponentStyle(
            hintText = resourceProvider.getString(R.string.cko_form_search),
            appearance = designTokens,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        ),
        rowStyle = DefaultStyle.textLabelStyle(color = Utils.primaryColor(designTokens), font = Utils.inputFont(designTokens)),
        rowDialingCodeStyle = DefaultStyle.textLabelStyle(color = Utils.secondaryColor(designTokens), font = Utils.inputFont(designTokens)),
        noMatchesStyle = DefaultStyle.textLabelStyle(
            text = resourceProvider.getString(R.string.cko_form_no_matches_found),
            color = Utils.primaryColor(designTokens),
            font = Utils.subheadingFont(designTokens),
        ),
        tryAnotherTermStyle = DefaultStyle.textLabelStyle(
            text = resourceProvider.getString(R.string.cko_form_try_searching_with_another_term),
            color = Utils.secondaryColor(designTokens),
            font = Utils.footnoteFont(designTokens),
        ),
        backgroundColor = screenHeaderStyleUtils.backgroundColor(),
        selectedColor = Utils.actionColor(designTokens),
    )
}
