/*
 * Builds every styled item of the picker once, at construction, through the mappers. It keeps the
 * countries distinct and sorted by display name. The only state that changes is the search text.
 * onSearchTextChanged writes it both to the search field's own text state and to a private state.
 * filteredCountries rebuilds its result from that private state on every read. displayName serves
 * both the sort here and each row's label in the screen.
 */
package com.garvatro.components.ui.country

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.ui.mapper.InputFieldStyleToInputFieldStateMapper
import com.garvatro.components.ui.mapper.InputFieldStyleToViewStyleMapper
import com.garvatro.components.ui.mapper.TextLabelStyleToStateMapper
import com.garvatro.components.ui.mapper.TextLabelStyleToViewStyleMapper
import com.garvatro.components.ui.model.InputComponentViewItem
import com.garvatro.components.ui.model.TextLabelViewItem
import com.garvatro.components.ui.model.state.InputComponentState
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import com.garvatro.components.ui.model.style.view.InputComponentViewStyle
import com.garvatro.components.ui.model.style.view.TextLabelViewStyle
import com.garvatro.components.ui.utils.CountryPickerStyle
import java.util.Locale

/**
 * Holds the country picker: the labels, the search field (when showSearch is set) and the list of
 * countries that match the search text, sorted by name.
 */
class CountryPickerViewModel(
    fieldStateMapper: InputFieldStyleToInputFieldStateMapper,
    fieldViewStyleMapper: InputFieldStyleToViewStyleMapper,
    private val labelViewStyleMapper: TextLabelStyleToViewStyleMapper,
    private val labelStateMapper: TextLabelStyleToStateMapper,
    val style: CountryPickerStyle,
    val showSearch: Boolean,
    allCountries: List<Country>,
) : ViewModel() {

    /**
     * This must stay above countries. Property initialisers run in order, and the sort there calls
     * displayName, which reads locale. The default locale is read only once, so names and order
     * keep that locale.
     */
    private val locale: Locale = Locale.getDefault()

    /**
     * distinct() drops only equal countries. sortedBy compares plain strings rather than using a
     * locale collator, so a name starting with "Å" sorts after "Zimbabwe".
     */
    private val countries: List<Country> = allCountries.distinct().sortedBy { displayName(it) }

    /**
     * Each label gets its own fresh state from labelItem, so changing one label's text leaves the
     * others as they are.
     */
    val titleItem: TextLabelViewItem = labelItem(style.titleStyle)
    val closeItem: TextLabelViewItem = labelItem(style.closeStyle)
    val noMatchesItem: TextLabelViewItem = labelItem(style.noMatchesStyle)
    val tryAnotherTermItem: TextLabelViewItem = labelItem(style.tryAnotherTermStyle)
    /**
     * Rows need only a view style; no state is kept per row.
     */
    val rowStyle: TextLabelViewStyle = labelViewStyleMapper.map(style.rowStyle)
    val rowDialingCodeStyle: TextLabelViewStyle = labelViewStyleMapper.map(style.rowDialingCodeStyle)

    /**
     * A null titleStyle and the default null titleState give a search field without a title.
     */
    val searchItem: InputComponentViewItem = InputComponentViewItem(
        state = InputComponentState(
            inputFieldState = fieldStateMapper.map(style.searchFieldStyle.inputFieldStyle),
            errorState = labelStateMapper.map(style.searchFieldStyle.errorStyle),
        ),
        style = InputComponentViewStyle(
            titleStyle = null,
            inputFieldStyle = fieldViewStyleMapper.map(style.searchFieldStyle.inputFieldStyle),
            errorStyle = labelViewStyleMapper.map(style.searchFieldStyle.errorStyle),
        ),
    )

    /**
     * Kept as Compose state so that reads of filteredCountries during composition recompose when
     * it changes.
     */
    private val searchText = mutableStateOf("")

    /**
     * Both writes are needed. The first shows the typed text in the field, and the second drives
     * the filtering.
     */
    fun onSearchTextChanged(text: String) {
        searchItem.state.inputFieldState.text.value = text
        searchText.value = text
    }

    /**
     * The countries whose name, ISO code or dialling code matches the search text (case and a
     * leading "+" ignored). All countries while the search text is blank.
     */
    val filteredCountries: List<Country>
        get() {
            // Surrounding spaces are ignored, so " sa " acts as "sa". A blank query returns the
            // whole sorted list.
            val query = searchText.value.trim()
            if (query.isEmpty()) return countries
            // One leading "+" is removed for the code test only. For example, "+96" gives "96",
            // which matches a dialing code of "966".
            val code = query.removePrefix("+")
            return countries.filter {
                // The name test uses the full query, "+" included. In an English locale, "us"
                // matches United States through its ISO code and Australia through its name. A
                // query of "+" alone leaves code empty, which turns the dialling-code test off.
                displayName(it).contains(query, ignoreCase = true) ||
                    it.iso2.equals(query, ignoreCase = true) ||
                    (code.isNotEmpty() && code.all(Char::isDigit) && it.dialingCode.startsWith(code))
            }
        }

    /** The country's name in the default locale, e.g. "Saudi Arabia". */
    fun displayName(country: Country): String =
        Locale("", country.iso2).getDisplayCountry(locale).ifBlank { country.iso2 }

    /**
     * One style feeds both the view style and the state. A style with empty text therefore gives a
     * label that starts hidden.
     */
    private fun labelItem(labelStyle: TextLabelStyle) =
        TextLabelViewItem(labelViewStyleMapper.map(labelStyle), labelStateMapper.map(labelStyle))
}
