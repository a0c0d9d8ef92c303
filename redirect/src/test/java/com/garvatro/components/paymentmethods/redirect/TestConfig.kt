/*
 * Supplies the shared fixtures for the redirect component tests. RecordingHandlers acts as both
 * the submit handler and the payment-context handler: it stores each payload it receives and
 * answers context requests with a result the test can set. NoLogger discards all logging.
 * testConfig wires these into a PaymentMethodConfig with no translation, no design tokens, a
 * left-to-right layout and a fixed session id. Tests pass that config to a provider's factory,
 * then call show to attach the component's view to the test activity.
 */
package com.garvatro.components.paymentmethods.redirect

import android.content.Context
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.unit.LayoutDirection
import com.garvatro.components.interfaces.api.PaymentMethodComponent
import com.garvatro.components.interfaces.component.ApmChangeHandler
import com.garvatro.components.interfaces.component.ApmPaymentContextHandler
import com.garvatro.components.interfaces.component.ApmPaymentContextResult
import com.garvatro.components.interfaces.component.ApmSubmitHandler
import com.garvatro.components.interfaces.component.PaymentMethodConfig
import com.garvatro.components.interfaces.component.PaymentMethodDetails
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.insight.LogDetailsImpl
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.insight.ProductEventName
import com.garvatro.components.interfaces.insight.ProductEventProperties
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.model.paymentsession.PaymentSession
import kotlinx.coroutines.flow.MutableStateFlow

/** Records what the components hand to the payment handlers; contexts are answered by [contextResult]. */
internal class RecordingHandlers(
    var contextResult: ApmPaymentContextResult = ApmPaymentContextResult.Success("ctx_1"),
) : ApmSubmitHandler, ApmPaymentContextHandler {
    /**
     * Each submit adds its payload here in call order. Tests compare the whole list, so a
     * duplicate or extra submit makes the assertion fail.
     */
    val submitted = mutableListOf<Map<String, Any?>>()
    val contextRequests = mutableListOf<Map<String, Any?>>()

    /**
     * Only the payload is recorded. apmType and runSubmissionCallbacks are ignored, so tests can
     * assert on payloads only.
     */
    override suspend fun invoke(apmType: String, payload: Map<String, Any?>, runSubmissionCallbacks: Boolean) {
        submitted += payload
    }

    /**
     * Always reports true, whatever the apmType.
     */
    override suspend fun handleSubmissionCallbacks(apmType: String): Boolean = true

    /**
     * Records the request, then returns contextResult as it is at call time. A test can swap
     * contextResult between requests to script each answer in turn, as the STC Pay decline test
     * does.
     */
    override suspend fun invoke(apmType: String, payload: Map<String, Any?>): ApmPaymentContextResult {
        contextRequests += payload
        return contextResult
    }
}

/**
 * Every logging method is a no-op. The session id matches the one given to LogDetailsImpl in
 * testConfig.
 */
internal object NoLogger : Logger {
    override val mobileSessionId = "mobile-session"
    override fun logError(error: CheckoutError, debugMessage: String?) = Unit
    override fun logError(messageToLog: String, name: String, message: String, stackTrace: String?) = Unit
    override fun logInfo(message: String) = Unit
    override fun logWarning(message: String) = Unit
    override fun sendProductEvent(productEventName: ProductEventName, productEventProperties: ProductEventProperties) = Unit
}

/**
 * The default paymentState is a new flow on each call, so a test that wants to push payment states
 * must create the flow and pass it in. apmChangeHandler stays null unless onChange is given.
 * method only names the payment method in the log details.
 */
internal fun testConfig(
    context: Context,
    handlers: RecordingHandlers,
    method: String,
    paymentState: MutableStateFlow<PaymentState> = MutableStateFlow(PaymentState.Default),
    details: PaymentMethodDetails = PaymentMethodDetails(),
    onReady: ((PaymentMethodComponent) -> Unit)? = null,
    onChange: ((PaymentMethodComponent) -> Unit)? = null,
) = PaymentMethodConfig(
    context = context,
    translation = null,
    designTokens = null,
    layoutDirection = LayoutDirection.Ltr,
    paymentSession = PaymentSession("ps_test"),
    paymentMethod = details,
    paymentStateFlow = paymentState,
    apmPaymentContextHandler = handlers,
    apmSubmitHandler = handlers,
    apmErrorHandler = { _, _ -> },
    apmChangeHandler = onChange?.let { callback -> ApmChangeHandler { callback(it) } },
    logDetails = LogDetailsImpl("mobile-session", "ps_test", PaymentMethodName(method)),
    logger = NoLogger,
    onReady = onReady,
)

/** Shows [component] the way a host does: its view, added to the Activity's content. */
internal fun AndroidComposeTestRule<*, ComponentActivity>.show(component: PaymentMethodComponent) {
    // Views must be built on the main thread. setContentView replaces whatever the activity showed
    // before, so only the latest component is visible.
    runOnUiThread {
        val container = FrameLayout(activity)
        activity.setContentView(container)
        container.addView(component.provideView(container))
    }
    // Waits for composition to settle, so assertions made right after show see the component's
    // first frame.
    waitForIdle()
}
