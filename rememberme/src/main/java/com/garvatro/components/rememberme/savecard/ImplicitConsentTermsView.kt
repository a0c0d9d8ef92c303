/*
 * Shows the save-card implicit consent legal text inside its own small navigation graph.
 * ImplicitConsentTermsNavHostView creates a NavHost that starts at SaveCard.
 * registerImplicitConsentDestinations maps SaveCard to buildImplicitConsentTermsContent, which
 * reads styles, config and tokens from DiComponent and passes them to ImplicitConsentTermsView.
 * Terms, privacy and checkout-info clicks navigate on the same navController, while opt-out clicks
 * go straight to the caller's callback.
 */
package com.garvatro.components.rememberme.savecard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.kmp.rememberme.shared.CheckoutKMPRememberMe
import com.garvatro.components.rememberme.di.DiComponent
import com.garvatro.components.rememberme.footer.LegalTextView
import com.garvatro.components.rememberme.model.SaveCardScreen
import com.garvatro.components.ui.model.TextLabelViewItem

/**
 * Composable component that displays terms information for implicit consent fields.
 * Shows informational text without checkboxes.
 */
@Composable
fun ImplicitConsentTermsView(
    combinedTermsViewItem: TextLabelViewItem,
    onTermsClick: () -> Unit,
    onPrivacyNoticeClick: () -> Unit,
    onOptOutClick: () -> Unit,
    showStoredCardFooter: Boolean,
    useNativeAuthentication: Boolean,
    kmpRememberMe: CheckoutKMPRememberMe,
    tokens: DesignTokens?,
    getToKnowUsItem: TextLabelViewItem,
    onCheckoutInfoClick: () -> Unit,
) {
    // Stacks the legal text above the footer area, full width and start-aligned, so RTL layouts
    // start from the right.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LegalTextView(
            modifier = Modifier.padding(horizontal = 24.dp),
            legalText = combinedTermsViewItem,
            onTermsClick = onTermsClick,
            onPrivacyNoticeClick = onPrivacyNoticeClick,
            onOptOutClick = onOptOutClick
        )
        // Each branch leaves a 24.dp value after the legal text, so the gap keeps the same size
        // whether or not the footer is shown.
        if (showStoredCardFooter) {
            StoredCardConsentFooter(
                spacerHeight = 24.dp,
                useNativeAuthentication = useNativeAuthentication,
                kmpRememberMe = kmpRememberMe,
                tokens = tokens,
                getToKnowUsItem = getToKnowUsItem,
                onCheckoutInfoClick = onCheckoutInfoClick
            )
        } else {
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * Entry point that owns the navigation state. A caller only supplies DI, the consent mode, the
 * opt-out flag and the opt-out callback.
 */
@Composable
fun ImplicitConsentTermsNavHostView(di: DiComponent, isImplicitConsent: Boolean, onOptOutClick: () -> Unit, showOptOut: Boolean) {
    // rememberNavController keeps the same controller across recompositions, so the back stack
    // survives while the view stays composed.
    val navController = rememberNavController()
    // Worked out once per composition. In this file it is only forwarded to getToKnowUsDialog.
    val layoutDirection = if (di.isRTL()) LayoutDirection.Rtl else LayoutDirection.Ltr
    NavHost(navController = navController, startDestination = SaveCardScreen.SaveCard) {
        registerImplicitConsentDestinations(
            navController = navController,
            di = di,
            layoutDirection = layoutDirection,
            isImplicitConsent = isImplicitConsent,
            onOptOutClick = onOptOutClick,
            showOptOut = showOptOut
        )
    }
}

/**
 * Builds the view's inputs from DI. For example, with config null, discreetUi != true is true, so
 * the footer follows showOptOut alone, and useNativeAuthentication falls back to true. With
 * discreetUi true, the footer is hidden even when showOptOut is true.
 */
@Composable
private fun AnimatedContentScope.buildImplicitConsentTermsContent(
    di: DiComponent,
    isImplicitConsent: Boolean,
    navController: NavHostController,
    onOptOutClick: () -> Unit,
    showOptOut: Boolean,
) {
    // isImplicitConsent picks which terms text the style provider returns. The result feeds the
    // LegalTextView above the footer.
    val defaultTermsViewItem = di.styleProvider().implicitConsentTermsViewItem(isImplicitConsent)
    ImplicitConsentTermsView(
        combinedTermsViewItem = defaultTermsViewItem,
        onTermsClick = {
            navController.navigate(
                SaveCardScreen.WebViewDialog(
                    url = "https://www.payments.example/for-consumers/legal?tab=terms-of-service",
                    pageTitle = "",
                )
            )
        },
        onPrivacyNoticeClick = {
            navController.navigate(
                SaveCardScreen.WebViewDialog(
                    url = "https://www.payments.example/for-consumers/legal?tab=privacy-policy",
                    pageTitle = "",
                )
            )
        },
        onOptOutClick = onOptOutClick,
        showStoredCardFooter = showOptOut && di.config()?.discreetUi != true,
        useNativeAuthentication = di.config()?.useNativeAuthentication ?: true,
        kmpRememberMe = di.kmpRememberMe(),
        tokens = di.designTokens(),
        getToKnowUsItem = di.styleProvider().getToKnowUsViewItem(),
        onCheckoutInfoClick = {
            navController.navigate(SaveCardScreen.GetToKnowUsDialog)
        }
    )
}

/**
 * Declares the SaveCard route plus the dialog entries set up by the two calls at its end.
 * navController is passed in so that clicks in the SaveCard content push onto the same back stack.
 */
private fun NavGraphBuilder.registerImplicitConsentDestinations(
    navController: NavHostController,
    di: DiComponent,
    layoutDirection: LayoutDirection,
    isImplicitConsent: Boolean,
    onOptOutClick: () -> Unit,
    showOptOut: Boolean,
) {
    // A type-safe route that matches the NavHost startDestination, so this content shows first.
    composable<SaveCardScreen.SaveCard> {
        buildImplicitConsentTermsContent(
            di = di,
            isImplicitConsent = isImplicitConsent,
            navController = navController,
            onOptOutClick = onOptOutClick,
            showOptOut = showOptOut
        )
    }

    webViewDialog(navController)
    getToKnowUsDialog(navController, di, layoutDirection)
}
