package com.garvatro.components.ui.view.field

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.garvatro.components.ui.model.InputComponentViewItem
import com.garvatro.components.ui.view.InputComponent
import androidx.compose.ui.unit.dp

/**
 * A phone number field for payment-method forms: the country selector (read only; its text is
 * prefilled by the caller, a tap calls onCountrySelectorClick) beside the number field. Edits call
 * onValueChanged(index, text). The number field is tagged phoneFieldKey, the selector
 * "<phoneFieldKey>_country".
 */
@Composable
fun PaymentMethodPhoneFieldView(
    index: Int,
    phoneFieldViewItem: InputComponentViewItem,
    countrySelectorViewItem: InputComponentViewItem,
    phoneFieldKey: String,
    onValueChanged: (Int, String) -> Unit,
    onCountrySelectorClick: () -> Unit,
) {
    PhoneNumberRow(index, phoneFieldViewItem, countrySelectorViewItem, phoneFieldKey, onValueChanged, onCountrySelectorClick)
}

/**
 * The same phone number field, for the remember-me forms. The number field is tagged testTag, the
 * selector "<testTag>_country".
 */
@Composable
fun PhoneFieldView(
    index: Int,
    phoneNumberViewState: InputComponentViewItem,
    countryCodeViewState: InputComponentViewItem,
    testTag: String?,
    onValueChanged: (Int, String) -> Unit,
    goToCountryPicker: () -> Unit,
) {
    PhoneNumberRow(index, phoneNumberViewState, countryCodeViewState, testTag, onValueChanged, goToCountryPicker)
}

@Composable
private fun PhoneNumberRow(
    index: Int,
    phoneItem: InputComponentViewItem,
    countryItem: InputComponentViewItem,
    testTag: String?,
    onValueChanged: (Int, String) -> Unit,
    onCountryClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        InputComponent(
            style = countryItem.style,
            state = countryItem.state,
            onValueChanged = {},
            onFocusChanged = null,
            testTag = testTag?.let { "${it}_country" },
            modifier = Modifier.weight(COUNTRY_WEIGHT),
            readOnly = true,
            onClick = onCountryClick,
        )
        InputComponent(
            style = phoneItem.style,
            state = phoneItem.state,
            onValueChanged = { onValueChanged(index, it) },
            onFocusChanged = null,
            testTag = testTag,
            modifier = Modifier.weight(1f),
        )
    }
}

private const val COUNTRY_WEIGHT = 0.45f
