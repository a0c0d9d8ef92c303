/*
 * Renders a redirect payment form entirely from data held by a BaseRedirectViewModel: its field,
 * label, button and icon maps are looked up by string key, and user input and clicks are sent back
 * to the same view model. RedirectFormView walks the visible fields in order and draws each one
 * through RedirectFieldView. When a phone spec is given and a field matches its key, that field is
 * drawn by PhoneWithCountryRow instead. Below the fields come the error label, the info row and
 * the pay button. The collected payment state is both forwarded to the view model and passed to
 * the pay button.
 */
package com.garvatro.components.paymentmethods.redirect

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.garvatro.components.paymentmethods.core.BaseRedirectViewModel
import com.garvatro.components.paymentmethods.core.model.PhoneCountrySpec
import com.garvatro.components.ui.model.InputComponentViewItem
import com.garvatro.components.ui.utils.constants.DesignConstants
import com.garvatro.components.ui.utils.extensions.Utils
import com.garvatro.components.ui.view.InputComponentContainerView
import com.garvatro.components.ui.view.InternalButtonView
import com.garvatro.components.ui.view.StyledImageView
import com.garvatro.components.ui.view.TextLabelView
import com.garvatro.components.ui.view.field.PaymentMethodPhoneFieldView

/**
 * Generic redirect APM form composable.
 * Renders all visible fields from [viewModel] as InputComponentContainerViews,
 * followed by an optional error label, an info row and a pay button.
 *
 * When [phoneCountrySpec] is non-null, the field matching [PhoneCountrySpec.phoneFieldKey] is
 * rendered as a combined phone + country row. Pass null for APMs without a phone field.
 * When [showPayButton] is false, the pay button is hidden.
 */
@Composable
internal fun RedirectFormView(
    viewModel: BaseRedirectViewModel,
    phoneCountrySpec: PhoneCountrySpec? = null,
    showPayButton: Boolean = true,
) {
    // Collection only runs while the lifecycle is at least STARTED, so state changes emitted while
    // the screen is stopped are not observed until it resumes.
    val paymentState = viewModel.paymentState.collectAsStateWithLifecycle()

    // getValue throws NoSuchElementException if the key is absent, so the view model must supply
    // "error_label", "pay_button", "info_icon" and "info_label" before this form is composed.
    val errorLabel = viewModel.labelUiItems.getValue("error_label")

    val payButtonItem = viewModel.buttonUiItems.getValue("pay_button")

    // Runs on first composition and again whenever the collected value changes; any still-running
    // earlier call is cancelled when the key changes.
    LaunchedEffect(paymentState.value) {
        viewModel.onPaymentStateChanged(paymentState.value)
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The order of visibleFields is the on-screen order; a field whose key equals the spec's
        // phone key is drawn once, as the combined row, and not also as a plain field.
        viewModel.visibleFields.forEach { field ->
            if (phoneCountrySpec != null && field.key == phoneCountrySpec.phoneFieldKey) {
                PhoneWithCountryRow(viewModel, phoneCountrySpec)
            } else {
                RedirectFieldView(viewModel, field.key)
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = DesignConstants.infoRowHeightSpacing),
            verticalArrangement = Arrangement.spacedBy(DesignConstants.infoRowHeightSpacing),
            horizontalAlignment = Alignment.Start,
        ) {
            // The error label is left out of the layout entirely while hidden, so the info row
            // moves up rather than leaving a gap.
            if (errorLabel.state.isVisible.value) {
                Box(contentAlignment = Alignment.TopStart) {
                    TextLabelView(style = errorLabel.style, state = errorLabel.state)
                }
            }

            Row(
                horizontalArrangement = Arrangement.spacedBy(DesignConstants.infoContentRowPadding),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val infoIconStyle = viewModel.iconStyles.getValue("info_icon")
                StyledImageView(style = infoIconStyle)

                val infoLabel = viewModel.labelUiItems.getValue("info_label")
                TextLabelView(style = infoLabel.style, state = infoLabel.state)
            }

            if (showPayButton) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The button receives the current payment state on every recomposition, and
                    // clicks go straight to the view model.
                    InternalButtonView(
                        style = payButtonItem.style,
                        state = payButtonItem.state,
                        paymentState = paymentState.value,
                        onClick = viewModel::onPayClicked,
                        testTag = "apm_button_pay",
                    )
                }
            }
        }
    }
}

/**
 * Renders a single input field identified by [fieldKey] from [viewModel].
 */
@Composable
internal fun RedirectFieldView(viewModel: BaseRedirectViewModel, fieldKey: String) {
    // Throws if fieldKey has no entry in fieldUiItems, so every visible field key must also be
    // present there.
    val fieldItem = viewModel.fieldUiItems.getValue(fieldKey)
    // Keyed on viewModel and fieldKey so the same lambda instance is reused across recompositions;
    // a new one is built only when either changes.
    val onValueChanged = remember(viewModel, fieldKey) {
        { newText: String -> viewModel.onValueChanged(fieldKey, newText) }
    }
    InputComponentContainerView(
        style = fieldItem.style,
        state = fieldItem.state,
        onValueChanged = onValueChanged,
        key = fieldKey,
    )
}

/**
 * Combined phone + country picker row.
 * The country item is rebuilt from [PhoneCountrySpec.countryStyle] and the selected country
 * whenever they or the layout direction change.
 */
@Composable
private fun PhoneWithCountryRow(viewModel: BaseRedirectViewModel, spec: PhoneCountrySpec) {
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    // The country item is cached and rebuilt only when the style, the selected country or the
    // direction changes; switching to a right-to-left layout, for example, builds a fresh item
    // whose text is computed with isRtl true.
    val countryItem = remember(spec.countryStyle, spec.selectedCountry, isRtl) {
        InputComponentViewItem(
            state = BaseRedirectViewModel.DEFAULT_STATE_MAPPER.map(spec.countryStyle).apply {
                inputFieldState.text.value = Utils.buildPhoneCountryText(spec.selectedCountry, isRtl)
            },
            style = BaseRedirectViewModel.DEFAULT_VIEW_STYLE_MAPPER.map(spec.countryStyle),
        )
    }
    val phoneItem = viewModel.fieldUiItems.getValue(spec.phoneFieldKey)
    // The Int argument is ignored; only the text is forwarded, always under spec.phoneFieldKey.
    val onValueChanged = remember(viewModel, spec) {
        { _: Int, text: String -> viewModel.onValueChanged(spec.phoneFieldKey, text) }
    }

    PaymentMethodPhoneFieldView(
        0,
        phoneItem,
        countryItem,
        spec.phoneFieldKey,
        onValueChanged,
        spec.onCountryPickerClick,
    )
}

/**
 * Draws this view model's form through [RedirectFormView].
 */
@Composable
internal fun BaseRedirectViewModel.redirectFormView(
    spec: PhoneCountrySpec? = null,
    showPayButton: Boolean = true,
) = RedirectFormView(this, spec, showPayButton)
