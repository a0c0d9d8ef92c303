/*
 * Shows the Tabby redirect form in Compose. It can fire a one-time ready callback, requires the
 * component's view model to be a TabbyViewModel, and lays the form out in the direction given by
 * the config. The selected-country state and the country-picker availability go from the view
 * model into the shared nav-host form. Picker selections flow back through the view model's
 * onCountrySelected.
 */
package com.garvatro.components.paymentmethods.redirect.tabby

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLayoutDirection
import com.garvatro.components.interfaces.component.PaymentMethodConfig
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.interfaces.ui.ViewRenderer
import com.garvatro.components.paymentmethods.core.model.PhoneCountrySpec
import com.garvatro.components.paymentmethods.redirect.RedirectFormNavHostView
import com.garvatro.components.paymentmethods.redirect.RedirectResourceProvider
import com.garvatro.components.paymentmethods.redirect.TabbyComponentReadyCoroutine
import com.garvatro.components.paymentmethods.redirect.redirectFormView
import com.garvatro.components.ui.model.style.base.ButtonStyle
import com.garvatro.components.ui.model.style.base.ImageStyle
import com.garvatro.components.ui.model.style.base.InputComponentStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle

class TabbyComponentViewRenderer internal constructor(
    @VisibleForTesting internal val config: PaymentMethodConfig,
    @VisibleForTesting internal val tabbyComponent: TabbyComponent,
    @VisibleForTesting internal val resources: RedirectResourceProvider,
    @VisibleForTesting internal val nameStyle: InputComponentStyle,
    @VisibleForTesting internal val emailStyle: InputComponentStyle,
    @VisibleForTesting internal val phoneNumberStyle: InputComponentStyle,
    @VisibleForTesting internal val payButtonStyle: ButtonStyle,
    @VisibleForTesting internal val countryStyle: InputComponentStyle,
    @VisibleForTesting internal val supportedCountries: List<Country>,
    @VisibleForTesting internal val infoLabelStyle: TextLabelStyle,
    @VisibleForTesting internal val errorLabelStyle: TextLabelStyle,
    @VisibleForTesting internal val infoIconStyle: ImageStyle,
) : ViewRenderer {

    /**
     * Rendering is driven by [config.layoutDirection] (not the ambient layout direction).
     */
    @Suppress("UnusedPrivateMember")
    @Composable
    override fun Render() {
        // When the flag is false, no LaunchedEffect enters the composition, so the ready coroutine
        // never starts for this render.
        if (config.shouldInvokeOnReady) {
            LaunchedEffect(Unit) {
                // A Unit key means the effect starts once when it enters the composition and is
                // not restarted on later recompositions. `this` is the effect's CoroutineScope, so
                // the work is cancelled when the effect leaves the composition.
                TabbyComponentReadyCoroutine(this@TabbyComponentViewRenderer).invoke(this)
            }
        }
        val base = tabbyComponent.viewModel
        // Any other view model type makes error() throw an IllegalStateException during
        // composition, rather than rendering a form without country state.
        val viewModel = base as? TabbyViewModel
            ?: error(
                "TabbyComponentViewRenderer expected TabbyViewModel but got ${base::class.simpleName}. " +
                    "TabbyComponent.viewModelClass must match the factory return type.",
            )
        // This passes the State holder rather than its value, so .value is read inside
        // RenderFormContent. A country change then recomposes that content.
        val selectedCountry = viewModel.selectedCountry

        // Everything inside this block sees config.layoutDirection, whatever direction the
        // surrounding composition has.
        CompositionLocalProvider(LocalLayoutDirection provides config.layoutDirection) {
            RenderFormContent(viewModel, selectedCountry)
        }
    }
}

/**
 * As an extension on the renderer, this can read the renderer's internal config and countryStyle
 * without taking them as parameters.
 */
@Composable
private fun TabbyComponentViewRenderer.RenderFormContent(
    viewModel: TabbyViewModel,
    selectedCountry: State<Country>,
) {
    // The nav host hands the content lambda a callback, onSelectCountry, which opens the picker.
    // It is wired into the phone field's country button through PhoneCountrySpec. The same
    // selectedCountry value feeds both the host and the phone spec, so the two stay in step.
    RedirectFormNavHostView(
        config = config,
        supportedCountries = viewModel.supportedCountries,
        selectedCountry = selectedCountry.value,
        countryPickerAvailable = viewModel.isCountryPickerEnabled(),
        // Remembered so the handler stays stable across recompositions.
        onCountrySelected = remember(viewModel) { viewModel::onCountrySelected },
    ) { onSelectCountry ->
        viewModel.redirectFormView(
            spec = PhoneCountrySpec(
                phoneFieldKey = TabbyViewModel.KEY_PHONE_NUMBER,
                countryStyle = countryStyle,
                selectedCountry = selectedCountry.value,
                onCountryPickerClick = onSelectCountry,
            ),
            showPayButton = config.showPayButton,
        )
    }
}
