package com.garvatro.components.paymentmethods.redirect

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController

import com.garvatro.components.interfaces.component.PaymentMethodConfig
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.ui.country.CountryPickerBottomSheetScreen
import com.garvatro.components.ui.country.CountryPickerViewModel
import com.garvatro.components.ui.model.CountryPickerType

/**
 * Route names must be unique within this NavHost; the form route is also the start destination.
 */
private const val RedirectApmFormRoute = "redirect_apm_form"

private const val RedirectApmCountryPickerRoute = "redirect_apm_country_picker"

/**
 * Composable from which Payment APMs can wrap their form widgets to get integrated with the
 * navigation graph exposed for the country picker screen.
 *
 * This will be interpreted as the start graph and the navigation graph (transition) for would
 * handle transitioning from this screen to country picker and back ensuring the navHost view
 * setup.
 *
 */
@Composable
internal fun RedirectFormNavHostView(
    config: PaymentMethodConfig,
    supportedCountries: List<Country>,
    selectedCountry: Country,
    countryPickerAvailable: Boolean,
    onCountrySelected: (Country) -> Unit,
    form: @Composable (pickCountryClick: () -> Unit) -> Unit,
) {
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl

    // The factory is rebuilt only when the config, the country list or the layout direction
    // changes, matching the ViewModel key below.
    val viewModelFactory = remember(config, supportedCountries, isRtl) {
        CountryPickerViewModelFactory(
            context = config.context,
            translations = config.translation,
            designTokens = config.designTokens,
            showSearch = true,
            allCountries = supportedCountries,
        )
    }

    // Keyed per payment session, country list and layout direction so a new picker
    // ViewModel is created whenever any of them changes.
    val key = "country-picker-${config.paymentSession.id}-${supportedCountries.hashCode()}-$isRtl"

    // The picker ViewModel cannot be scoped without an owner, so composing this outside one fails
    // immediately.
    val activityViewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")

    // Scoped to the ambient owner rather than a nav back-stack entry, so the picker keeps its
    // state between openings of the dialog.
    val countryPickerViewModel: CountryPickerViewModel =
        viewModel(
            key = key,
            factory = viewModelFactory,
            extras = if (activityViewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                // Default extras are passed where the owner has them so the factory sees the same
                // creation context; other owners get empty extras.
                activityViewModelStoreOwner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            },
            viewModelStoreOwner = activityViewModelStoreOwner,
        )

    val navController: NavHostController = rememberNavController()

    NavHost(
        navController = navController,
        startDestination = RedirectApmFormRoute,
    ) {
        composable(
            route = RedirectApmFormRoute,
        ) {
            // Keyed on availability so that toggling the picker swaps in a fresh action.
            val navigateToCountryPickerAction = remember(countryPickerAvailable, navController) {
                return@remember {
                    // When the picker is unavailable the click does nothing, so the form can wire
                    // it unconditionally.
                    if (countryPickerAvailable) {
                        navController.navigate(route = RedirectApmCountryPickerRoute)
                    }
                }
            }

            // This redirect apm form.
            // It has to be wired to the navigation, and do it through the function on click.
            form(navigateToCountryPickerAction)
        }

        // A dialog destination keeps the form composed underneath the picker sheet.
        dialog(
            route = RedirectApmCountryPickerRoute,
        ) {
            CountryPickerBottomSheetScreen(
                viewModel = countryPickerViewModel,
                navController = navController,
                countryPickerType = CountryPickerType.Phone,
                country = selectedCountry,
            ) { country ->
                onCountrySelected(country)
                // Returns to the form after the selection has been forwarded.
                navController.popBackStack()
            }
        }
    }
}
