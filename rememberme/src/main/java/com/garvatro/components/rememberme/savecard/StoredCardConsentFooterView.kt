/*
 * Shows the consent footer for stored-card screens in two layouts. The single-card layout can add
 * a spacer and always adds a divider above the footer container; the list layout is only the
 * padded container. Each NavHost wrapper reads its settings from DiComponent and hosts its footer
 * as the start screen of a small navigation graph, so the info click pushes the get-to-know-us
 * dialog. When the config asks for discreet UI, the wrappers draw nothing.
 */
package com.garvatro.components.rememberme.savecard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.kmp.rememberme.shared.CheckoutKMPRememberMe
import com.garvatro.components.rememberme.di.DiComponent
import com.garvatro.components.rememberme.footer.SecuredByCheckoutFooterContainer
import com.garvatro.components.rememberme.model.SaveCardScreen
import com.garvatro.components.rememberme.ui.common.ContainerDivider
import com.garvatro.components.ui.model.TextLabelViewItem

@Composable
fun StoredCardConsentFooter(
    spacerHeight: Dp,
    useNativeAuthentication: Boolean,
    kmpRememberMe: CheckoutKMPRememberMe,
    tokens: DesignTokens?,
    getToKnowUsItem: TextLabelViewItem,
    onCheckoutInfoClick: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The spacer is added only for a positive height, so the 0.dp passed by the NavHost
        // wrapper adds no gap.
        if (spacerHeight > 0.dp) {
            Spacer(modifier = Modifier.height(spacerHeight))
        }

        ContainerDivider(tokens)

        // The native-authentication flag is passed on as useTokens. The bottom padding of 24.dp is
        // larger than the list layout's 16.dp.
        SecuredByCheckoutFooterContainer(
            useTokens = useNativeAuthentication,
            kmpRememberMe = kmpRememberMe,
            tokens = tokens,
            getToKnowUsItem = getToKnowUsItem,
            onInfoClick = onCheckoutInfoClick,
            modifier = Modifier.padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 24.dp),
        )
    }
}

@Composable
fun StoredCardListConsentFooter(
    useNativeAuthentication: Boolean,
    kmpRememberMe: CheckoutKMPRememberMe,
    tokens: DesignTokens?,
    getToKnowUsItem: TextLabelViewItem,
    onCheckoutInfoClick: () -> Unit,
) {
    // Unlike the single-card layout, there is no spacer or divider here, only symmetric padding.
    SecuredByCheckoutFooterContainer(
        useTokens = useNativeAuthentication,
        kmpRememberMe = kmpRememberMe,
        tokens = tokens,
        getToKnowUsItem = getToKnowUsItem,
        onInfoClick = onCheckoutInfoClick,
        modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp),
    )
}

@Composable
fun StoredCardConsentFooterNavHostView(di: DiComponent) {
    // The lambda receives the navigation callback from ConsentFooterNavHostView. A null config
    // makes useNativeAuthentication default to true.
    ConsentFooterNavHostView(di) { onCheckoutInfoClick ->
        StoredCardConsentFooter(
            spacerHeight = 0.dp,
            useNativeAuthentication = di.config()?.useNativeAuthentication ?: true,
            kmpRememberMe = di.kmpRememberMe(),
            tokens = di.designTokens(),
            getToKnowUsItem = di.styleProvider().getToKnowUsViewItem(),
            onCheckoutInfoClick = onCheckoutInfoClick,
        )
    }
}

@Composable
fun StoredCardListConsentFooterNavHostView(di: DiComponent) {
    ConsentFooterNavHostView(di) { onCheckoutInfoClick ->
        StoredCardListConsentFooter(
            useNativeAuthentication = di.config()?.useNativeAuthentication ?: true,
            kmpRememberMe = di.kmpRememberMe(),
            tokens = di.designTokens(),
            getToKnowUsItem = di.styleProvider().getToKnowUsViewItem(),
            onCheckoutInfoClick = onCheckoutInfoClick,
        )
    }
}

/**
 * The content lambda is given a click callback that opens the dialog. A null config counts as not
 * discreet, so the footer still shows.
 */
@Composable
private fun ConsentFooterNavHostView(di: DiComponent, content: @Composable (() -> Unit) -> Unit) {
    // Nothing is shown in discreet UI mode.
    if (di.config()?.discreetUi == true) return

    // The controller is remembered, so its back stack survives recomposition.
    val navController = rememberNavController()
    // The direction is resolved once from DI and handed to the dialog destination.
    val layoutDirection = if (di.isRTL()) LayoutDirection.Rtl else LayoutDirection.Ltr

    NavHost(navController = navController, startDestination = SaveCardScreen.SaveCard) {
        // Calling the callback pushes GetToKnowUsDialog on top of this start screen.
        composable<SaveCardScreen.SaveCard> {
            content { navController.navigate(SaveCardScreen.GetToKnowUsDialog) }
        }

        // The dialog destination shares the same controller, DI and layout direction.
        getToKnowUsDialog(navController, di, layoutDirection)
    }
}
