/*
 * Builds the phone-entry form of an OTP flow from a view model's maps of keyed UI items.
 * OtpPhoneFormView stacks three things from top to bottom: the phone row, an error label shown
 * only while its visibility is true, and a send-code button that reflects the view model's request
 * state. OtpPhoneWithCountryRow pairs the phone field, found by the spec's key, with a country
 * selector that it builds locally from the spec. Typed text goes back to the view model, and
 * selector taps go to the spec's callback.
 */
package com.garvatro.components.paymentmethods.redirect

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.garvatro.components.paymentmethods.core.BaseOtpViewModel
import com.garvatro.components.paymentmethods.core.RequestState
import com.garvatro.components.paymentmethods.core.model.PhoneCountrySpec
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.ui.model.InputComponentViewItem
import com.garvatro.components.ui.utils.constants.DesignConstants
import com.garvatro.components.ui.utils.extensions.Utils
import com.garvatro.components.ui.view.InternalButtonView
import com.garvatro.components.ui.view.TextLabelView
import com.garvatro.components.ui.view.field.PaymentMethodPhoneFieldView

@Composable
internal fun OtpPhoneFormView(viewModel: BaseOtpViewModel, phoneCountrySpec: PhoneCountrySpec) {
    // getValue throws if a key is absent, so both keys must be in the view model's maps.
    val errorLabelItem = viewModel.labelUiItems.getValue("error_label")
    val sendCodeButtonItem = viewModel.buttonUiItems.getValue("send_code_button")
    // Collecting with lifecycle awareness stops updates while the lifecycle is below started, and
    // the form recomposes on each new request state.
    val sendCodeRequestState by viewModel.sendCodeButtonRequestState.collectAsStateWithLifecycle()

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        OtpPhoneWithCountryRow(
            model = viewModel,
            phoneCountrySpec = phoneCountrySpec,
        )

        // Reading this state value makes the block recompose when the label shows or hides; while
        // it is hidden, the padded row is not emitted at all.
        if (errorLabelItem.state.isVisible.value) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = DesignConstants.infoRowHeightSpacing),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                TextLabelView(
                    style = errorLabelItem.style,
                    state = errorLabelItem.state,
                )
            }
        }

        // The when covers both request states with no else branch: Idle gives the default look and
        // InProgress gives the busy look. The click handler is remembered per view model, so it is
        // not rebuilt on each recomposition.
        InternalButtonView(
            style = sendCodeButtonItem.style,
            state = sendCodeButtonItem.state,
            paymentState = when (sendCodeRequestState) {
                RequestState.InProgress -> PaymentState.InProgress
                RequestState.Idle -> PaymentState.Default
            },
            onClick = remember(viewModel) { SendCodeClickHandler(viewModel) },
            testTag = "otp_button_send_code",
        )
    }
}

@Composable
internal fun OtpPhoneWithCountryRow(
    model: BaseOtpViewModel,
    phoneCountrySpec: PhoneCountrySpec,
) {
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    val countryStyle = phoneCountrySpec.countryStyle
    val selectedCountry = phoneCountrySpec.selectedCountry
    val dialingCodeOverride = phoneCountrySpec.dialingCodeOverride

    // The selector item is rebuilt only when one of these four keys changes, for example when
    // another country is picked or the layout direction flips.
    val countrySelectorViewItem = remember(countryStyle, selectedCountry, dialingCodeOverride, isRtl) {
        val defaultState = BaseOtpViewModel.DEFAULT_STATE_MAPPER.map(
            countryStyle,
        )
        // The country text is written straight into the fresh state, and the builder receives the
        // layout direction and any dialing code override.
        defaultState.inputFieldState.text.value = Utils.buildPhoneCountryText(
            phoneCountry = selectedCountry,
            isRtlDirection = isRtl,
            dialingCodeOverride = dialingCodeOverride,
        )
        InputComponentViewItem(
            state = defaultState,
            style = BaseOtpViewModel.DEFAULT_VIEW_STYLE_MAPPER.map(countryStyle),
        )
    }

    // Like the lookups above, getValue throws if the spec's phone key is missing from the view
    // model's field map.
    val phoneFieldViewItem = model.fieldUiItems.getValue(phoneCountrySpec.phoneFieldKey)

    PaymentMethodPhoneFieldView(
        0,
        phoneFieldViewItem = phoneFieldViewItem,
        countrySelectorViewItem = countrySelectorViewItem,
        phoneFieldKey = phoneCountrySpec.phoneFieldKey,
        // The phone field key from the spec is used regardless of the reported index
        onValueChanged = { _, newText -> model.onValueChanged(phoneCountrySpec.phoneFieldKey, newText) },
        onCountrySelectorClick = phoneCountrySpec.onCountryPickerClick,
    )
}
