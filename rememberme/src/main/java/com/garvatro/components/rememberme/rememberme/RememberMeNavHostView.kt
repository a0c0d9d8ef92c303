/*
 * Hosts the remember-me flow as a Compose navigation graph with authentication, alternative,
 * wallet and two dialog destinations. The start screen is chosen from account availability.
 * Navigation reaches the NavController two ways: screens emitted by the screen event repository
 * are forwarded through NavControllerWrapper, and click handlers call the wrapper or the
 * controller directly. Repositories, config, styles and layout direction all come from the shared
 * DiComponent, so each destination reads the same state the view model writes to.
 */
package com.garvatro.components.rememberme.rememberme

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.garvatro.components.interfaces.model.CardMetadata
import com.garvatro.components.rememberme.authentication.AuthenticationView
import com.garvatro.components.rememberme.di.DiComponent
import com.garvatro.components.rememberme.footer.GetToKnowUsDialogView
import com.garvatro.components.rememberme.model.RememberMeScreen
import com.garvatro.components.rememberme.utils.NativeLayoutDirectionProvider
import com.garvatro.components.rememberme.utils.NavControllerWrapper
import com.garvatro.components.rememberme.wallet.WalletScreenView
import com.garvatro.components.rememberme.webview.BottomSheetWebView
import com.garvatro.components.ui.model.TextLabelViewItem
import com.garvatro.components.ui.view.TextLabelView

@Composable
internal fun RememberMeNavHostView(
    modifier: Modifier,
    di: DiComponent,
    alternativeView: @Composable () -> Unit,
    addCardView: @Composable () -> Unit,
    onSubmitNewCard: suspend (prefilledData: String, isNewCardSaved: Boolean, onSuccessfulNewCardTokenization: () -> Unit) -> Unit,
    onSendCardMetaDataRequest: suspend (bin: String) -> Result<CardMetadata>,
    isTokenizationInProgress: () -> Boolean,
    rememberMeAddCardMetadataProvider: () -> CardMetadata?,
) {
    val navController = rememberNavController()
    // Collected with lifecycle awareness, so a change in account availability recomposes this
    // function and recomputes the start route below.
    val isAccountAvailable by di.isAccountAvailableRepository().flow.collectAsStateWithLifecycle()
    val eventRepository = di.screenEventNavigationRepository()

    // Use native authentication by default when no config is available
    val useNativeAuth =
        remember(di) { di.config()?.useNativeAuthentication ?: true }

    // When an account is available the graph opens on Authentication; otherwise it opens on
    // Alternative.
    val defaultRoute: RememberMeScreen = if (isAccountAvailable) {
        RememberMeScreen.Authentication
    } else {
        RememberMeScreen.Alternative
    }

    // Keyed on defaultRoute, so the screen repository follows the start destination when account
    // availability changes later.
    val navControllerWrapper =
        remember(defaultRoute) { NavControllerWrapper(defaultRoute, navController, di.screenRepository()) }

    // Forward screen navigation events to the navigation controller
    LaunchedEffect(Unit) {
        // Keyed on Unit, so one collector runs for as long as this composable stays in
        // composition. Every screen the repository emits is passed to the wrapper's navigate.
        eventRepository.flow.collect { screen ->
            navControllerWrapper.navigate(screen)
        }
    }

    // Keying by the DiComponent hash gives each DiComponent instance its own view model in the
    // current store owner. The factory lambda runs only when no model exists under that key. The
    // model receives the same event repository that the collector above listens to.
    val navHostViewModel: RememberMeNavHostViewModel = viewModel(key = di.hashCode().toString()) {
        RememberMeNavHostViewModel(
            walletRepository = di.walletRepository(),
            configRepository = di.configRepository(),
            mapJWTTokenToWallet = di.mapJWTTokenToWalletUseCase(),
            screenEventNavigationRepository = eventRepository,
            onError = di.onError(),
            logDetails = di.logDetails(),
            logger = di.logger()
        )
    }
    // A null account hides the "use saved payment method" link on the Alternative screen.
    val account by di.walletRepository().flow.collectAsStateWithLifecycle()

    // Remembered per DiComponent, so isRTL is read once per instance rather than on every
    // recomposition.
    val layoutDirection = remember(di) {
        if (di.isRTL()) LayoutDirection.Rtl else LayoutDirection.Ltr
    }

    NavHost(
        navController = navController,
        startDestination = defaultRoute,
    ) {
        composable<RememberMeScreen.Authentication> {
            // Opens the info dialog on the raw NavController rather than through the wrapper. The
            // same handler serves both the native and the web-view authentication paths.
            val onInfoTextClick = {
                navController.navigate(RememberMeScreen.GetToKnowUsDialog)
            }
            // Only use native authentication if enabled in config
            if (useNativeAuth) {
                NativeLayoutDirectionProvider(layoutDirection) {
                    // Both the change action and continue-without-saved-details action go to the
                    // view model's navigateToCard.
                    AuthenticationView(
                        di = di,
                        onChangeClick = navHostViewModel::navigateToCard,
                        onInfoClick = onInfoTextClick,
                        onContinueWithoutSavedDetailsClick = navHostViewModel::navigateToCard,
                    )
                }
            } else {
                // Use KMP WebView implementation
                AuthenticationViewWithWebView(
                    modifier = modifier,
                    di = di,
                    onInfoTextClick = onInfoTextClick,
                )
            }
        }
        // Shows the host's alternativeView. When a wallet account exists, it also shows a link
        // that switches to the Wallet screen.
        composable<RememberMeScreen.Alternative> {
            Column(
                modifier = modifier
                    .animateContentSize()
                    .fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                alternativeView()
                // Only show the "Use saved payment method" button if a wallet exists in the wallet repository
                if (account != null) {
                    NativeLayoutDirectionProvider(layoutDirection) {
                        RedirectTextView(
                            textLabelModel = di.styleProvider().useSavedPaymentMethodViewItem(),
                            navigationScreen = RememberMeScreen.Wallet,
                            navControllerWrapper = navControllerWrapper,
                        )
                    }
                }
            }
        }
        // The host's add-card view and tokenization callbacks pass unchanged to WalletScreenView.
        // The link below switches back to Alternative, so the two screens can be toggled in either
        // direction.
        composable<RememberMeScreen.Wallet> {
            NativeLayoutDirectionProvider(layoutDirection) {
                Column(
                    modifier = modifier
                        .animateContentSize()
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    WalletScreenView(
                        di = di,
                        navControllerWrapper = navControllerWrapper,
                        customAddCardView = addCardView,
                        onSubmitNewCard = onSubmitNewCard,
                        onSendCardMetaDataRequest = onSendCardMetaDataRequest,
                        isTokenizationInProgress = isTokenizationInProgress,
                        rememberMeAddCardMetadataProvider = rememberMeAddCardMetadataProvider
                    )
                    RedirectTextView(
                        textLabelModel = di.styleProvider().useDifferentPaymentMethodViewItem(),
                        navigationScreen = RememberMeScreen.Alternative,
                        navControllerWrapper = navControllerWrapper,
                    )
                }
            }
        }
        // The URL comes from the typed route, so whatever navigates here must build a
        // WebViewDialog with it. Dismissing pops this dialog and returns to the screen underneath.
        dialog<RememberMeScreen.WebViewDialog> { backStackEntry ->
            // Decode the type-safe route arguments
            val screen = backStackEntry.toRoute<RememberMeScreen.WebViewDialog>()
            BottomSheetWebView(
                webViewUrl = screen.url,
                onDismiss = { navController.popBackStack() }
            )
        }
        // Passes the native-authentication flag through as useInfoDialog, so the dialog's
        // behaviour follows the same config switch as the authentication screen.
        dialog<RememberMeScreen.GetToKnowUsDialog> {
            GetToKnowUsDialogView(
                navController = navController,
                useInfoDialog = useNativeAuth,
                di = di,
                layoutDirection = layoutDirection
            )
        }
    }
}

/**
 * Registers the info-text navigator on every recomposition before rendering the KMP authentication
 * view. This lets info clicks in the KMP view open the same GetToKnowUsDialog as the native path.
 */
@Composable
private fun AuthenticationViewWithWebView(
    modifier: Modifier,
    di: DiComponent,
    onInfoTextClick: () -> Unit,
) {
    // Set the info text navigator for the KMP implementation
    di.kmpRememberMeClickHandler().setInfoTextNavigator(onInfoTextClick)

    di.kmpRememberMe().AuthenticationView()
}

/**
 * Adds a click handler onto the label's existing style modifier with copy, so the style's other
 * properties and modifiers are kept. A tap navigates through the wrapper to the given screen.
 */
@Composable
private fun RedirectTextView(
    textLabelModel: TextLabelViewItem,
    navigationScreen: RememberMeScreen,
    navControllerWrapper: NavControllerWrapper<RememberMeScreen>,
) {
    TextLabelView(
        style = textLabelModel.style.copy(modifier = textLabelModel.style.modifier.clickable {
            navControllerWrapper.navigate(navigationScreen)
        }),
        state = textLabelModel.state,
    )
}
