package com.garvatro.components.paymentmethods.klarna

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.LayoutDirection
import androidx.test.core.app.ApplicationProvider
import com.garvatro.components.interfaces.component.ApmErrorHandler
import com.garvatro.components.interfaces.component.ApmPaymentContextHandler
import com.garvatro.components.interfaces.component.ApmPaymentContextResult
import com.garvatro.components.interfaces.component.ApmSubmitHandler
import com.garvatro.components.interfaces.component.PaymentMethodConfig
import com.garvatro.components.interfaces.component.PaymentMethodDetails
import com.garvatro.components.interfaces.component.PaymentMethodSpecificOptions
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.insight.LogDetailsImpl
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.insight.ProductEventName
import com.garvatro.components.interfaces.insight.ProductEventProperties
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.model.paymentsession.PaymentSession
import com.garvatro.components.paymentmethods.klarna.configuration.CheckoutKlarnaTheme
import com.garvatro.components.paymentmethods.klarna.utils.TestTags
import com.klarna.mobile.sdk.api.payments.KlarnaPaymentView
import com.klarna.mobile.sdk.standin.KlarnaStandIn
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class KlarnaComponentTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * Each submit as its APM type and payload, in call order.
     */
    private val submitted = mutableListOf<Pair<String, Map<String, Any?>>>()
    /**
     * Messages passed to the error handler, in order.
     */
    private val errors = mutableListOf<String>()
    /**
     * Shared with the component as its payment state flow; a test sets Declined here to play the
     * host.
     */
    private val paymentState = MutableStateFlow<PaymentState>(PaymentState.Default)

    /** Creates one context per request, with its own client token, and records the submits. */
    private val handlers = object : ApmPaymentContextHandler, ApmSubmitHandler {
        // Counter behind the context ids, so the first request gets "ctx_1", the second "ctx_2",
        // and so on.
        var contexts = 0

        // The pre-increment makes ids start at 1; each call also gets a fresh random client token.
        override suspend fun invoke(apmType: String, payload: Map<String, Any?>): ApmPaymentContextResult =
            ApmPaymentContextResult.Success("ctx_${++contexts}", UUID.randomUUID().toString())

        override suspend fun invoke(apmType: String, payload: Map<String, Any?>, runSubmissionCallbacks: Boolean) {
            submitted += apmType to payload
        }

        // Reports the submission callbacks as handled for every APM type.
        override suspend fun handleSubmissionCallbacks(apmType: String) = true
    }

    @After
    fun resetStandIn() = KlarnaStandIn.reset()

    @Test
    fun darkWidgetFinalisesAnApprovedAuthorisationAndSubmitsTheContextId() {
        // Finalise is required here, so the submitted payload carries the "finalized" session
        // state along with the first context id.
        KlarnaStandIn.approveAuthorization = true
        KlarnaStandIn.requireFinalize = true
        show(Klarna.Configuration(CheckoutKlarnaTheme.DARK))
        // The dark theme is checked on the widget found in the view tree, whose background must be
        // plain black.
        assertEquals(Color.BLACK, (widget(compose.activity.window.decorView)!!.background as ColorDrawable).color)
        pay()
        assertEquals(listOf("klarna" to mapOf("payment_context_id" to "ctx_1", "payment_session_state" to "finalized")), submitted)
    }

    @Test
    fun unapprovedAuthorisationReportsTheErrorAndTheShopperCanRetry() {
        // Without approval set, the first pay reports the decline message and submits nothing.
        show()
        pay()
        assertEquals(listOf("Klarna authorization was declined or dismissed by the user."), errors)
        assertEquals(emptyList<Any>(), submitted)
        // Approving and paying again shows the shopper can retry: exactly one submit follows.
        KlarnaStandIn.approveAuthorization = true
        pay()
        assertEquals(1, submitted.size)
    }

    @Test
    fun declinedPaymentShowsTheReasonAndTheWidgetCanPayAgain() {
        KlarnaStandIn.approveAuthorization = true
        show()
        pay()
        // Plays the host's decline; the reason must then appear as text in the component.
        paymentState.value = PaymentState.Declined("Insufficient funds")
        settle()
        compose.onNodeWithText("Insufficient funds").assertIsDisplayed()
        // A second pay after the decline gives a second submit, so the decline does not lock the
        // pay button.
        pay()
        assertEquals(2, submitted.size)
    }

    private fun show(options: Klarna.Configuration? = null) {
        val provider = KlarnaComponentProvider()
        // The provider's name must match the component's identifier before its factory is used.
        assertEquals(Klarna.IDENTIFIER, provider.componentName)
        val component = provider.factory.create(config(options))
        compose.setContent { component.Render() }
        settle()
    }

    private fun pay() {
        compose.onNodeWithTag(TestTags.KLARNA_PAY_BUTTON).performClick()
        settle()
    }

    /** Runs the widget's answers; the submit follows them without waiting. */
    private fun settle() {
        // Compose settles first, then the main looper runs the widget's posted callbacks, and
        // Compose settles again for the recompositions they cause.
        compose.waitForIdle()
        shadowOf(Looper.getMainLooper()).idle()
        compose.waitForIdle()
    }

    /**
     * Depth-first search of the view tree for the first KlarnaPaymentView; null when there is
     * none.
     */
    private fun widget(view: View): View? = view as? KlarnaPaymentView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { widget(group.getChildAt(it)) } }

    private fun config(options: Klarna.Configuration?) = PaymentMethodConfig(
        context = ApplicationProvider.getApplicationContext(),
        translation = null,
        designTokens = null,
        layoutDirection = LayoutDirection.Ltr,
        paymentSession = PaymentSession("ps_klarna"),
        paymentMethod = PaymentMethodDetails(),
        paymentStateFlow = paymentState,
        apmPaymentContextHandler = handlers,
        apmSubmitHandler = handlers,
        apmErrorHandler = ApmErrorHandler { _, error -> errors += error.message },
        logDetails = LogDetailsImpl("mobile_session", "ps_klarna", Klarna.NAME),
        logger = NoLogger,
        specificOptions = options?.let { PaymentMethodSpecificOptions(mapOf(Klarna.NAME to it)) },
    )

    /**
     * A logger that drops every call and reports a fixed session id.
     */
    private object NoLogger : Logger {
        override val mobileSessionId = "mobile_session"
        override fun logError(error: CheckoutError, debugMessage: String?) = Unit
        override fun logError(messageToLog: String, name: String, message: String, stackTrace: String?) = Unit
        override fun logInfo(message: String) = Unit
        override fun logWarning(message: String) = Unit
        override fun sendProductEvent(productEventName: ProductEventName, productEventProperties: ProductEventProperties) =
            Unit
    }
}
