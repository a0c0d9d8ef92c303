/*
 * Draws the STC Pay payment method in Compose through the ViewRenderer interface. Render can
 * signal readiness to the component once, then requires the component's view model to be
 * StcPayViewModel and shows OtpPhoneView with it, the config and the country style, using the
 * configured layout direction.
 */
package com.garvatro.components.paymentmethods.redirect.stcpay

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalLayoutDirection
import com.garvatro.components.interfaces.component.PaymentMethodConfig
import com.garvatro.components.interfaces.ui.ViewRenderer
import com.garvatro.components.paymentmethods.redirect.OtpPhoneView
import com.garvatro.components.ui.model.style.base.InputComponentStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle

/**
 * Renders the STC Pay component.
 */
class StcPayComponentViewRenderer(
    @VisibleForTesting internal val config: PaymentMethodConfig,
    @VisibleForTesting internal val stcPayComponent: StcPayComponent,
    @VisibleForTesting internal val countryStyle: InputComponentStyle,
    @VisibleForTesting internal val errorLabelStyle: TextLabelStyle,
) : ViewRenderer {

    @Composable
    override fun Render() {
        if (config.shouldInvokeOnReady) {
            // Because the key is the constant Unit, onReady runs once when Render enters
            // composition, not again on each recomposition.
            LaunchedEffect(Unit) { stcPayComponent.onReady() }
        }
        // If the view model has any other type, composition stops with an exception that names the
        // class actually found.
        val viewModel = stcPayComponent.viewModel as? StcPayViewModel
            ?: throw IllegalStateException(
                "StcPayComponentViewRenderer expected StcPayViewModel but got ${stcPayComponent.viewModel::class.simpleName}."
            )
        // Only the OtpPhoneView subtree uses config.layoutDirection; composables outside this
        // block keep the ambient direction.
        CompositionLocalProvider(LocalLayoutDirection provides config.layoutDirection) {
            OtpPhoneView(
                viewModel = viewModel,
                config = config,
                countryStyle = countryStyle,
            )
        }
    }
}
