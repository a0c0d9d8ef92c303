/*
 * Draws the picker from the view model's state. The sheet colour, the labels, the search field and
 * the row styles all come from CountryPickerViewModel. Each edit in the search field goes to
 * onSearchTextChanged, which changes what filteredCountries returns, so the list redraws.
 * PickerBottomSheetScreen supplies the sheet and the dismiss action that the close button calls.
 * CountryRow draws each entry.
 */
package com.garvatro.components.ui.country

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.ui.model.CountryPickerType
import com.garvatro.components.ui.picker.PickerBottomSheetScreen
import com.garvatro.components.ui.view.InputComponentContainerView
import com.garvatro.components.ui.view.TextLabelView

/**
 * The country picker as a bottom sheet: a title with a close action, an optional search field and
 * the matching countries, with the current country marked. A tap on a row calls
 * onCountrySelected; the caller then leaves the sheet. For a phone picker each row also shows the
 * dialling code. Rows are tagged "country_picker_row_<ISO code>".
 */
@Composable
fun CountryPickerBottomSheetScreen(
    viewModel: CountryPickerViewModel,
    navController: NavHostController,
    countryPickerType: CountryPickerType,
    country: Country,
    onCountrySelected: (Country) -> Unit,
) {
    // onDismissRequest is left empty. The close button instead calls the dismissBottomSheet lambda
    // that PickerBottomSheetScreen hands to sheetContent.
    PickerBottomSheetScreen(
        navController = navController,
        containerColor = Color(viewModel.style.backgroundColor),
        testTag = "country_picker",
        onDismissRequest = {},
        sheetContent = { dismissBottomSheet ->
            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f) gives the title all the width the close button leaves, which
                    // keeps the button at the end of the row.
                    TextLabelView(viewModel.titleItem.style, viewModel.titleItem.state, Modifier.weight(1f))
                    TextButton(onClick = dismissBottomSheet, modifier = Modifier.testTag("country_picker_close")) {
                        TextLabelView(viewModel.closeItem.style, viewModel.closeItem.state)
                    }
                }
                // The search field is composed only when the view model was built with showSearch
                // set.
                if (viewModel.showSearch) {
                    InputComponentContainerView(
                        style = viewModel.searchItem.style,
                        state = viewModel.searchItem.state,
                        onValueChanged = viewModel::onSearchTextChanged,
                        testTag = "country_picker_search",
                    )
                }
                // The getter reads the searchText state during composition, so Compose tracks it.
                // A change to the search text recomposes this block and recomputes the list.
                val countries = viewModel.filteredCountries
                // The list is empty when the query matches nothing, and also when the view model
                // was given no countries; both cases show the two no-match labels.
                if (countries.isEmpty()) {
                    Column(modifier = Modifier.padding(vertical = 24.dp)) {
                        TextLabelView(viewModel.noMatchesItem.style, viewModel.noMatchesItem.state)
                        TextLabelView(viewModel.tryAnotherTermItem.style, viewModel.tryAnotherTermItem.state)
                    }
                } else {
                    LazyColumn {
                        // LazyColumn keys must be unique, so each listed country needs a distinct
                        // name. The row is marked by equality with the country passed in, not by
                        // identity.
                        items(countries, key = { it.name }) { item ->
                            CountryRow(viewModel, item, item == country, countryPickerType, onCountrySelected)
                        }
                    }
                }
            }
        },
    )
}

/**
 * A single row in which the whole row is the tap target and the radio button only shows the
 * selection.
 */
@Composable
private fun CountryRow(
    viewModel: CountryPickerViewModel,
    item: Country,
    selected: Boolean,
    countryPickerType: CountryPickerType,
    onCountrySelected: (Country) -> Unit,
) {
    // clickable comes before padding, so the vertical padding is part of the tap area too.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onCountrySelected(item) }
            .testTag("country_picker_row_${item.iso2}")
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null onClick makes the radio button take no input of its own, so a tap on it falls
        // through to the row's clickable.
        RadioButton(
            selected = selected,
            onClick = null,
            colors = RadioButtonDefaults.colors(selectedColor = Color(viewModel.style.selectedColor)),
        )
        // The row style's modifier gets weight(1f), so the name fills the row and pushes any
        // dialling code to the end. With no text style in the row style, the surrounding
        // LocalTextStyle is used.
        Text(
            text = viewModel.displayName(item),
            modifier = viewModel.rowStyle.modifier.weight(1f).padding(start = 8.dp),
            style = viewModel.rowStyle.style ?: androidx.compose.material3.LocalTextStyle.current,
        )
        // Only phone pickers show the code, prefixed with "+". For example, a dialing code of
        // "966" shows as "+966".
        if (countryPickerType == CountryPickerType.Phone) {
            Text(
                text = "+${item.dialingCode}",
                style = viewModel.rowDialingCodeStyle.style ?: androidx.compose.material3.LocalTextStyle.current,
            )
        }
    }
}
