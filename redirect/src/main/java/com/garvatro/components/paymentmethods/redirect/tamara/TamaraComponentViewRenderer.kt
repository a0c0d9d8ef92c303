/*
 * Draws the Tamara payment form inside a Compose tree. Render casts the component's view model to
 * TamaraViewModel, applies the configured layout direction, and hands off to a navigation host
 * that switches between the phone form and a country picker. Both screens read the same
 * selectedCountry State owned by the view model. A country picked in the picker goes back through
 * onCountrySelected and appears in the phone field on the next recomposition. When the config asks
 * for it, a ready coroutine is launched once the renderer enters composition.
 */
package com.garvatro.components.paymentmethods.redirect.tamara

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalLayoutDirection
import com.garvatro.components.interfaces.component.PaymentMethodConfig
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.interfaces.ui.ViewRenderer
import com.garvatro.components.paymentmethods.core.model.PhoneCountrySpec
import com.garvatro.components.paymentmethods.redirect.RedirectFormNavHostView
import com.garvatro.components.paymentmethods.redirect.RedirectResourceProvider
import com.garvatro.components.paymentmethods.redirect.TamaraComponentReadyCoroutine
import com.garvatro.components.paymentmethods.redirect.redirectFormView
import com.garvatro.components.ui.model.style.base.ButtonStyle
import com.garvatro.components.ui.model.style.base.ImageStyle
import com.garvatro.components.ui.model.style.base.InputComponentStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle

/**
 * Renders the Tamara form: a phone field with a country picker.
 */
public class TamaraComponentViewRenderer internal constructor(
    @get:VisibleForTesting internal val config: PaymentMethodConfig,
    @get:VisibleForTesting internal val tamaraComponent: TamaraComponent,
    @get:VisibleForTesting internal val resources: RedirectResourceProvider,
    @get:VisibleForTesting internal val phoneNumberStyle: InputComponentStyle,
    @get:VisibleForTesting internal val countryStyle: InputComponentStyle,
    @get:VisibleForTesting internal val supportedCountries: List<Country>,
    @get:VisibleForTesting internal val infoLabelStyle: TextLabelStyle,
    @get:VisibleForTesting internal val errorLabelStyle: TextLabelStyle,
    @get:VisibleForTesting internal val infoIconStyle: ImageStyle,
    @get:VisibleForTesting internal val payButtonStyle: ButtonStyle,
) : ViewRenderer {

    /**
     * Builds the phone form through the view model's redirectFormView and attaches the country
     * selector via PhoneCountrySpec. The State is read here rather than by the caller, so a
     * country change recomposes this form.
     */
    @Composable
    private fun renderPhoneField(
        model: TamaraViewModel,
        renderer: TamaraComponentViewRenderer,
        selectedCountry: State<Country>,
        onOpenCountryPicker: () -> Unit,
    ) {
        // The field key is the same KEY_PHONE_NUMBER the view model registers in fields and reads
        // in buildPayload, so the selector sits on the field whose value is submitted.
        model.redirectFormView(
            spec = PhoneCountrySpec(
                phoneFieldKey = TamaraViewModel.KEY_PHONE_NUMBER,
                countryStyle = renderer.countryStyle,
                selectedCountry = selectedCountry.value,
                onCountryPickerClick = onOpenCountryPicker,
            ),
            showPayButton = renderer.config.showPayButton,
        )
    }

    /**
     * The form lambda receives goToCountryPicker from the navigation host and passes it on as the
     * phone field's picker callback, while selections flow back through model::onCountrySelected.
     */
    @Composable
    private fun renderCountryPickerContent(
        renderer: TamaraComponentViewRenderer,
        model: TamaraViewModel,
        selectedCountry: State<Country>,
    ) {
        // countryPickerAvailable comes from isCountryPickerEnabled: one supported country gives
        // false, two or more give true.
        RedirectFormNavHostView(
            config = renderer.config,
            supportedCountries = model.supportedCountries,
            selectedCountry = selectedCountry.value,
            countryPickerAvailable = model.isCountryPickerEnabled(),
            onCountrySelected = model::onCountrySelected,
            form = { goToCountryPicker ->
                renderPhoneField(
                    model = model,
                    renderer = renderer,
                    selectedCountry = selectedCountry,
                    onOpenCountryPicker = goToCountryPicker,
                )
            },
        )
    }

    /**
     * Each composition must supply a TamaraViewModel; any other view model type stops rendering
     * with an error.
     */
    @Suppress("LongMethod")
    @Composable
    override fun Render() {
        if (config.shouldInvokeOnReady) {
            // LaunchedEffect keyed on Unit runs its block once when it enters composition and is
            // not restarted by recompositions, so the ready callback fires once per entry while
            // shouldInvokeOnReady is true.
            LaunchedEffect(Unit) {
                TamaraComponentReadyCoroutine(this@TamaraComponentViewRenderer).invoke(this)
            }
        }

        // A view model of the wrong type fails with IllegalStateException naming the actual class,
        // instead of rendering a broken form.
        val model = tamaraComponent.viewModel as? TamaraViewModel
            ?: error(
                "TamaraComponentViewRenderer expected TamaraViewModel but got " +
                    "${tamaraComponent.viewModel::class.simpleName}. " +
                    "TamaraComponent.viewModelClass must match the factory return type.",
            )

        // The State object itself is passed on, not its value, so the reads happen in the nested
        // composables that depend on it.
        val selectedCountry = model.selectedCountry

        // Every composable below inherits config.layoutDirection, so the form and the picker both
        // use the direction the config sets.
        CompositionLocalProvider(
            LocalLayoutDirection provides config.layoutDirection,
        ) {
            renderCountryPickerContent(
                renderer = this@TamaraComponentViewRenderer,
                model = model,
                selectedCountry = selectedCountry,
            )
        }
    }
}
