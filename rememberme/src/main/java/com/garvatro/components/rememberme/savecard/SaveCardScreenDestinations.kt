/*
 * Registers two dialog destinations on a NavGraphBuilder, each keyed by a SaveCardScreen route
 * type, and gives each its composable body. The get-to-know-us dialog reads the DI component's
 * config to decide whether the info dialog is used. The web view dialog decodes its url from the
 * back stack entry's arguments and pops itself off the back stack when the sheet asks to go back.
 */
package com.garvatro.components.rememberme.savecard

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.dialog
import androidx.navigation.serialization.decodeArguments
import com.garvatro.components.rememberme.di.DiComponent
import com.garvatro.components.rememberme.footer.GetToKnowUsDialogView
import com.garvatro.components.rememberme.model.SaveCardScreen
import com.garvatro.components.rememberme.webview.BottomSheetWebView

internal fun NavGraphBuilder.getToKnowUsDialog(
    navController: NavHostController,
    di: DiComponent,
    layoutDirection: LayoutDirection,
) {
    dialog<SaveCardScreen.GetToKnowUsDialog>(dialogProperties = DialogProperties()) { backStackEntry ->
        GetToKnowUsDialogContent(navController, di, layoutDirection, backStackEntry)
    }
}

@Composable
private fun GetToKnowUsDialogContent(
    controller: NavHostController,
    component: DiComponent,
    direction: LayoutDirection,
    backStackEntry: NavBackStackEntry,
) {
    // If config() yields null, the elvis falls back to true, so the info dialog is used by
    // default.
    val isNativeAuth = component.config()?.useNativeAuthentication ?: true
    GetToKnowUsDialogView(
        navController = controller,
        useInfoDialog = isNativeAuth,
        di = component,
        layoutDirection = direction,
    )
}

internal fun NavGraphBuilder.webViewDialog(navController: NavController) {
    dialog<SaveCardScreen.WebViewDialog>(dialogProperties = DialogProperties()) { backStackEntry ->
        WebViewDialogContent(navController, backStackEntry)
    }
}

@Composable
private fun WebViewDialogContent(
    controller: NavController,
    backStackEntry: NavBackStackEntry,
) {
    // Arguments can be null, so an empty Bundle is used instead; decoding then relies on the
    // destination's declared arguments.
    val rawBundle = backStackEntry.arguments ?: Bundle()
    // Maps each declared argument name to its NavType so decodeArguments knows how to read every
    // field of the route class.
    val typeMap = backStackEntry.destination.arguments.mapValues { it.value.type }
    val url = SaveCardScreen.WebViewDialog.serializer().decodeArguments(rawBundle, typeMap).url

    fun navigateBack() {
        controller.popBackStack()
    }
    BottomSheetWebView(url, ::navigateBack)
}
