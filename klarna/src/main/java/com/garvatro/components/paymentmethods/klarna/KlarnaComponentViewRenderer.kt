/*
 * Renders the Klarna payment method in Compose and drives the Klarna SDK view from the view
 * model's phase. Render starts the on-ready and payment-context effects, collects the payment
 * state and phase, and pushes a derived displayed payment state to the component. It then shows a
 * spinner, an error label or the payment content, depending on the phase. The content hosts a
 * KlarnaPaymentView whose update block calls initialize, load, authorize or finalize for the
 * matching phase. Remembered flags keep each call from repeating on recomposition.
 */
package com.garvatro.components.paymentmethods.klarna

import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.garvatro.components.interfaces.component.PaymentMethodConfig
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.ui.ViewRenderer
import com.garvatro.components.paymentmethods.klarna.configuration.CheckoutKlarnaTheme
import com.garvatro.components.paymentmethods.klarna.utils.displayedPaymentState
import com.garvatro.components.paymentmethods.klarna.utils.isWidgetLoaded
import com.garvatro.components.paymentmethods.klarna.utils.TestTags
import com.garvatro.components.ui.utils.extensions.Utils
import com.garvatro.components.ui.view.ErrorLabelView
import com.garvatro.components.ui.view.InternalButtonView
import com.klarna.mobile.sdk.api.KlarnaTheme
import com.klarna.mobile.sdk.api.payments.KlarnaPaymentView

/**
 * Ties one KlarnaComponent to its view model and config; Render is the composable entry point.
 */
internal class KlarnaComponentViewRenderer(
    val component: KlarnaComponent,
    val viewModel: KlarnaViewModel,
    val config: PaymentMethodConfig,
) : ViewRenderer {

    /**
     * This is null when there are no specific options, no entry under Klarna.NAME, or an entry of
     * another type; the theme then falls back to LIGHT.
     */
    private val klarnaConfiguration = config.specificOptions
        ?.paymentMethodConfiguration
        ?.get(Klarna.NAME)
        as? Klarna.Configuration

    /**
     * Shows a 32dp spinner in the secondary colour from the design tokens. It is used alone while
     * the context is fetched, and over the widget until the widget is loaded.
     */
    @Composable
    private fun renderLoading() {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(32.dp),
                color = Utils.toComposeColor(Utils.secondaryColor(config.designTokens))
            )
        }
    }

    /**
     * Renders the actual Klarna payment UI once the payment context is available.
     */
    @Composable
    private fun renderContent(
        phase: KlarnaPhase,
        displayedPaymentState: PaymentState,
    ) {
        // Guard flags so each Klarna SDK call is made only once per phase.
        val initializeCalled = remember { mutableStateOf(false) }
        // These remembered flags live only while renderContent stays composed. If the phase drops
        // back to FetchingContext or ContextFetchFailed, they are discarded and start as false
        // again.
        val loadCalled = remember { mutableStateOf(false) }
        val authorizeCalled = remember { mutableStateOf(false) }
        val finalizeCalled = remember { mutableStateOf(false) }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Klarna payment widget with the loading indicator on top of it.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // The payment view is placed first so that the spinner drawn after it sits on top.
                renderPaymentView(phase, initializeCalled, loadCalled, authorizeCalled, finalizeCalled)

                // The overlay stays visible until the phase reports the widget as loaded.
                if (!phase.isWidgetLoaded()) {
                    renderLoading()
                }
            }

            // Error label.
            if (viewModel.errorLabelItem.state.isVisible.value) {
                // This is shown only while the error label state is visible.
                ErrorLabelView(
                    style = viewModel.errorLabelItem.style,
                    state = viewModel.errorLabelItem.state
                )
            }

            // Pay button.
            if (config.showPayButton && phase.isWidgetLoaded()) {
                // Shown only when the config allows a pay button and the widget is loaded. A click
                // goes to the view model, which is expected to move the phase on to authorizing.
                InternalButtonView(
                    style = viewModel.payButtonItem.style,
                    state = viewModel.payButtonItem.state,
                    paymentState = displayedPaymentState,
                    onClick = { viewModel.onPayButtonClicked() },
                    testTag = TestTags.KLARNA_PAY_BUTTON
                )
            }
        }
    }

    /**
     * Renders the Android interop view for the Klarna payment view.
     */
    @Composable
    private fun renderPaymentView(
        phase: KlarnaPhase,
        initializeCalled: MutableState<Boolean>,
        loadCalled: MutableState<Boolean>,
        authorizeCalled: MutableState<Boolean>,
        finalizeCalled: MutableState<Boolean>,
    ) {
        // The factory runs once, when the view is created. The update block runs after that and
        // again on each recomposition with a new phase, so the guards below keep each SDK call to
        // one per phase.
        AndroidView(
            factory = { ctx ->
                // Register the widget view with the view model.
                val generation = viewModel.onWidgetViewCreated()

                KlarnaPaymentView(
                    ctx,
                    "klarna",
                    KlarnaPaymentViewCallbackImpl(viewModel, generation)
                ).apply {
                    // Maps the checkout theme onto the SDK theme, with LIGHT as the default when
                    // no configuration is found.
                    val klarnaTheme = when (klarnaConfiguration?.theme ?: CheckoutKlarnaTheme.LIGHT) {
                        CheckoutKlarnaTheme.LIGHT -> KlarnaTheme.LIGHT
                        CheckoutKlarnaTheme.DARK -> KlarnaTheme.DARK
                    }
                    setTheme(klarnaTheme)
                    // The view spans the parent width and takes its own height.
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            },
            update = { klarnaView ->
                when (phase) {
                    is KlarnaPhase.KlarnaInitializing -> {
                        // The flag is set before the token check. With a null clientToken,
                        // initialize is skipped and is not retried while the flag stays true.
                        if (!initializeCalled.value) {
                            initializeCalled.value = true
                            val clientToken = viewModel.clientToken
                            if (clientToken != null) {
                                klarnaView.initialize(clientToken)
                            }
                        }
                    }

                    is KlarnaPhase.KlarnaLoading -> {
                        // Loading runs at most once while this content stays composed, because
                        // nothing clears this flag.
                        if (!loadCalled.value) {
                            loadCalled.value = true
                            klarnaView.load(null)
                        }
                    }

                    is KlarnaPhase.KlarnaLoaded -> {
                        // Reset guard flags so that a later payment attempt
                        // calls authorize() and finalize() again.
                        authorizeCalled.value = false
                        finalizeCalled.value = false
                    }

                    is KlarnaPhase.KlarnaAuthorizing -> {
                        // Example: the phase goes Loaded, Authorizing, then Loaded, then
                        // Authorizing again. authorize runs twice, because Loaded cleared the flag
                        // in between.
                        if (!authorizeCalled.value) {
                            authorizeCalled.value = true
                            klarnaView.authorize()
                        }
                    }

                    is KlarnaPhase.KlarnaFinalizing -> {
                        // finalize is called once per finalizing phase, unless a Loaded phase
                        // clears the flag first.
                        if (!finalizeCalled.value) {
                            finalizeCalled.value = true
                            klarnaView.finalize(null)
                        }
                    }

                    else -> Unit
                }
            }
        )
    }

    /**
     * Entry point for the component UI.
     */
    @Composable
    override fun Render() {
        // Trigger OnReady and PaymentContext loading.
        if (config.shouldInvokeOnReady) {
            // Keyed on Unit, so this runs once per entry into composition and not on
            // recomposition.
            LaunchedEffect(Unit) { OnReadyNotifier(this@KlarnaComponentViewRenderer)() }
        }
        // Starts fetching the payment context once, which moves the phase out of FetchingContext.
        LaunchedEffect(Unit) { PaymentContextLoader(this@KlarnaComponentViewRenderer)() }

        // Collect state.
        val paymentState = viewModel.paymentState.collectAsStateWithLifecycle()
        // Re-keyed on each new payment state, so a change cancels the previous updater run and
        // starts a new one.
        LaunchedEffect(paymentState.value) { PaymentStateUpdater(this@KlarnaComponentViewRenderer, paymentState.value)() }
        val phase = viewModel.phase.collectAsStateWithLifecycle().value
        // The value the UI and the outer flow see comes from both the phase and the raw payment
        // state.
        val displayedPaymentState = phase.displayedPaymentState(paymentState.value)

        // Notify outer Flow of state changes.
        LaunchedEffect(displayedPaymentState) {
            // Runs only when the displayed state actually changes, so recompositions with the same
            // value do not notify the component again.
            component.updatePaymentState(displayedPaymentState)
        }

        // Applies the configured layout direction to every branch below.
        CompositionLocalProvider(
            LocalLayoutDirection provides config.layoutDirection
        ) {
            // While fetching, only the spinner is shown. A failed fetch shows only the error
            // label, with no widget. Every other phase shows the full content.
            when (phase) {
                is KlarnaPhase.FetchingContext -> renderLoading()
                is KlarnaPhase.ContextFetchFailed -> {
                    ErrorLabelView(
                        style = viewModel.errorLabelItem.style,
                        state = viewModel.errorLabelItem.state
                    )
                }
                else -> renderContent(phase, displayedPaymentState)
            }
        }
    }
}
