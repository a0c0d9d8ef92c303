/*
 * Builds a Klarna payment component from a payment-session config, with Compose rendering
 * delegated to a KlarnaComponentViewRenderer backed by a KlarnaViewModel. Both the view model and
 * the renderer are created lazily on first use. The view model comes from a ViewModelStore keyed
 * by session id, and its factory receives the config's handlers, the styles built here and a
 * change callback. Validity and pay-button needs are answered by the view model, and submit runs
 * the pay-button click action on the main thread. Tokenize and update are not supported and report
 * an error instead.
 */
package com.garvatro.components.paymentmethods.klarna

import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.garvatro.components.interfaces.component.BasePaymentMethodComponent
import com.garvatro.components.interfaces.component.ComponentCallback
import com.garvatro.components.interfaces.component.PaymentMethodConfig
import com.garvatro.components.interfaces.error.toMethodNotSupportedError
import com.garvatro.components.interfaces.model.ComponentName
import com.garvatro.components.interfaces.model.UpdateDetails
import com.garvatro.components.paymentmethods.core.style.DefaultPaymentMethodStyle
import com.garvatro.components.ui.R
import com.garvatro.components.ui.model.style.base.ButtonStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import com.garvatro.components.ui.utils.TrackHostActivityView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Klarna payment method component.
 */
@Suppress("detekt:TooManyFunctions")
class KlarnaComponent(override val config: PaymentMethodConfig) :
    BasePaymentMethodComponent(ComponentCallback.NO_OPS) {
    override val name: ComponentName = Klarna.NAME

    /**
     * Built from context and translation, it supplies the pay-button label and the payment-context
     * error text passed to the view model.
     */
    private val resourceProvider = KlarnaResourceProvider(config.context, config.translation)

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val resources: KlarnaResourceProvider get() = resourceProvider

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val payButtonStyle: ButtonStyle =
        DefaultPaymentMethodStyle.payButtonStyle(
            config = config,
            labelText = resourceProvider.getString(R.string.cko_pay_button),
        )

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val errorLabelStyle: TextLabelStyle = DefaultPaymentMethodStyle.errorLabelStyle(config)

    /**
     * A store supplied by the config is reused, so the view model can outlive this component
     * instance. Otherwise this component owns a fresh store.
     */
    private val viewModelStore: ViewModelStore by lazy {
        config.viewModelStore ?: ViewModelStore()
    }

    /**
     * ViewModelProvider returns any instance already stored under the same key, so the factory
     * only runs when none exists yet.
     */
    internal val viewModel: KlarnaViewModel by lazy {
        ViewModelProvider(
            viewModelStore,
            KlarnaViewModelFactory(
                config.apmPaymentContextHandler,
                config.apmSubmitHandler,
                config.paymentStateFlow,
                this,
                config.apmErrorHandler,
                config.logDetails,
                config.logger,
                errorLabelStyle,
                resources.getString(R.string.cko_payment_context_error),
                resources,
                payButtonStyle,
                ::invokeOnChange,
            ),
        ).get(viewModelKey(), KlarnaViewModel::class.java)
    }

    private val viewRenderer: KlarnaComponentViewRenderer by lazy {
        KlarnaComponentViewRenderer(
            component = this,
            viewModel = viewModel,
            config = config,
        )
    }

    /**
     * For example, session id "abc" gives "KlarnaViewModel-abc", so different sessions sharing one
     * store get separate view models.
     */
    private fun viewModelKey() = "KlarnaViewModel" + "-" + config.paymentSession.id

    override suspend fun isAvailable(): Boolean {
        return true
    }

    override suspend fun isValid(): Boolean = viewModel.isValid()

    /**
     * This is true only when the config hides the built-in pay button and the view model also
     * reports that one is needed.
     */
    override fun isPayButtonRequired(): Boolean =
        !config.showPayButton && viewModel.isPayButtonRequired()

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun invokeOnChange() {
        // apmChangeHandler is nullable, so the change is dropped when no handler is set.
        config.apmChangeHandler?.onChange(this)
    }

    /**
     * Klarna does not tokenize here, so the call reports a method-not-supported error through
     * apmErrorHandler.
     */
    override suspend fun tokenize() {
        config.apmErrorHandler.onError(
            this,
            config.logDetails.toMethodNotSupportedError(),
        )
    }

    override suspend fun submit() {
        // Main.immediate runs the action without re-dispatching when the caller is already on the
        // main thread.
        withContext(Dispatchers.Main.immediate) {
            PayButtonClickAction(this@KlarnaComponent)()
        }
    }

    override fun update(updateDetails: UpdateDetails) {
        config.apmErrorHandler.onError(
            this,
            config.logDetails.toMethodNotSupportedError(),
        )
    }

    override fun provideView(container: View): View {
        // The container is used only for its context, and each call returns a new ComposeView.
        val composeView = ComposeView(container.context)
        composeView.setContent {
            Box(contentAlignment = Alignment.TopStart) { Render() }
        }
        return composeView
    }

    @Composable
    override fun Render() {
        TrackHostActivityView(config.hostActivityProvider)
        viewRenderer.Render()
    }
}
