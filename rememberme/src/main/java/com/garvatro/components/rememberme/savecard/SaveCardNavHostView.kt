/*
 * Wires the save-card flow into a Compose navigation graph built from a `DiComponent`.
 * `DefaultSaveCardView` pulls its dependencies from the component and renders `SaveCardView`.
 * `SaveCardNavHostView` hosts that view as the start destination and passes it callbacks that open
 * the country picker, web view and get-to-know-us dialogs. Choosing a country writes to the
 * save-card view state repository, whose state the host collects to preselect the current country.
 * `StoredCardExplicitConsentNavHostView` reuses the host with its own legal text and no native
 * authentication toggle.
 */
package com.garvatro.components.rememberme.savecard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import com.garvatro.components.rememberme.country.CountryViewModelFactory
import com.garvatro.components.rememberme.di.DiComponent
import com.garvatro.components.rememberme.model.SaveCardScreen
import com.garvatro.components.ui.country.CountryPickerBottomSheetScreen
import com.garvatro.components.ui.country.CountryPickerViewModel
import com.garvatro.components.ui.model.CountryPickerType
import com.garvatro.components.ui.model.TextLabelViewItem

/**
 * When config is null, the toggle is shown and native authentication is passed as true; a non-null
 * config hides the toggle only when its `discreetUi` is true.
 */
@Composable
@Suppress("LongMethod", "LongParameterList", "AnimateEntrySpec")
fun DefaultSaveCardView(
    di: DiComponent,
    goToCountryPicker: () -> Unit,
    goToLegalWebView: (url: String) -> Unit,
    onCheckoutInfoClick: () -> Unit,
    legalTextViewItem: TextLabelViewItem = di.styleProvider().legalTextViewItem(),
    showNativeAuthenticationToggle: Boolean = !(di.config()?.discreetUi ?: false)
) {
    SaveCardView(
        di.designTokens(),
        di.checkIsAccountAvailableUseCase(),
        di.saveCardViewStateRepository(),
        goToCountryPicker,
        goToLegalWebView,
        di.config()?.useNativeAuthentication ?: true,
        di.kmpRememberMe(),
        di.styleProvider().getToKnowUsViewItem(),
        legalTextViewItem,
        showNativeAuthenticationToggle,
        onCheckoutInfoClick
    )
}

@Composable
fun SaveCardNavHostView(
    di: DiComponent,
    saveCardComposable: @Composable (
        goToCountryPicker: () -> Unit,
        goToLegalWebView: (String) -> Unit,
        goToKnowUsInfoScreen: () -> Unit
    ) -> Unit = { goToCountryPicker, goToLegalWebView, onCheckoutInfoClick ->
        DefaultSaveCardView(di, goToCountryPicker, goToLegalWebView, onCheckoutInfoClick)
    }
) {
    val navController = rememberNavController()
    // Keying by the component's hash gives each distinct `DiComponent` instance its own
    // `CountryPickerViewModel`, while recompositions with the same instance reuse it; the factory
    // only matters when no model exists yet for that key.
    val viewModelKey = di.hashCode().toString()
    val viewModelFactory = CountryViewModelFactory(di)
    val modelCountry: CountryPickerViewModel = viewModel(key = viewModelKey, factory = viewModelFactory)
    val state = di.saveCardViewStateRepository().state.collectAsState()
    // Keyed on `di`, so the direction is only recomputed when a different component is passed.
    val layoutDirection = remember(di) { if (di.isRTL()) LayoutDirection.Rtl else LayoutDirection.Ltr }

    NavHost(
        navController = navController,
        startDestination = SaveCardScreen.SaveCard
    ) {
        composable<SaveCardScreen.SaveCard> {
            // Re-registered whenever this destination composes, so info-text taps routed through
            // the click handler open the same dialog as the third callback below.
            di.kmpRememberMeClickHandler().setInfoTextNavigator {
                navController.navigate(SaveCardScreen.GetToKnowUsDialog)
            }
            saveCardComposable(
                { navController.navigate(SaveCardScreen.CountryPicker) },
                { url -> navController.navigate(SaveCardScreen.WebViewDialog(url)) },
                { navController.navigate(SaveCardScreen.GetToKnowUsDialog) }
            )
        }

        dialog<SaveCardScreen.CountryPicker> {
            CountryPickerBottomSheetScreen(
                modelCountry,
                navController,
                CountryPickerType.Phone,
                state.value.country,
                { country ->
                    di.saveCardViewStateRepository().onCountryChange(country)
                    // Popping after the repository update closes the picker and returns to the
                    // save-card screen, which then sees the new country through the collected
                    // state.
                    navController.popBackStack()
                }
            )
        }

        webViewDialog(navController)
        getToKnowUsDialog(navController, di, layoutDirection)
    }
}

@Composable
fun StoredCardExplicitConsentNavHostView(di: DiComponent) {
    // Hides the native authentication toggle whatever the config says.
    SaveCardNavHostView(
        di = di,
        saveCardComposable = { goToCountryPicker, goToLegalWebView, onCheckoutInfoClick ->
            DefaultSaveCardView(
                di = di,
                goToCountryPicker = goToCountryPicker,
                goToLegalWebView = goToLegalWebView,
                onCheckoutInfoClick = onCheckoutInfoClick,
                legalTextViewItem = di.styleProvider().storedCardExplicitConsentLegalTextViewItem(),
                showNativeAuthenticationToggle = false
            )
        }
    )
}
