/*
 * Drives APM components and the stored-card list end to end under Robolectric, against the
 * in-process stub server. Each test builds a session through StandIn and mounts a component's view
 * in a fresh FrameLayout. It types through Compose test tags, then checks what reached one shared
 * ComponentCallback and what the server received. Tabby covers ready and change events, and a
 * redirect that ends in a web view. STC Pay covers an unregistered phone, the payment-context
 * request and a declined code.
 */
package com.garvatro.components.core

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.garvatro.components.cardcvv.utils.TestTags
import com.garvatro.components.interfaces.api.PaymentMethodComponent
import com.garvatro.components.interfaces.component.ComponentCallback
import com.garvatro.components.interfaces.component.ComponentProvider
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.model.paymentsession.StoredCardInstrument
import com.garvatro.components.paymentmethods.redirect.R as RedirectR
import com.garvatro.components.paymentmethods.redirect.stcpay.StcPayComponentProvider
import com.garvatro.components.paymentmethods.redirect.stcpay.StcPayViewModel
import com.garvatro.components.paymentmethods.redirect.tabby.TabbyComponentProvider
import com.garvatro.components.paymentmethods.redirect.tabby.TabbyViewModel
import com.garvatro.components.stubs.server.StubServer
import com.garvatro.components.ui.R as UiR
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ApmPaymentTest {

    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * Payment ids, error messages, and "ready X" or "change X" strings named by the component's
     * simple class name; all are filled by callback and are new for each test instance.
     */
    private val successes = mutableListOf<String>()
    private val errors = mutableListOf<String>()
    private val events = mutableListOf<String>()
    private val callback = ComponentCallback(
        onReady = { events += "ready ${it.javaClass.simpleName}" },
        onChange = { events += "change ${it.javaClass.simpleName}" },
        onSuccess = { _, paymentId -> successes += paymentId },
        onError = { _, error -> errors += error.message },
    )

    /**
     * Returns the session as well, so a test can read its paymentState or build more components on
     * it.
     */
    private fun show(sessionId: String, provider: ComponentProvider): Pair<PaymentMethodComponent, CoreComponent.CorePaymentSession> {
        val session = StandIn.session(compose.activity, sessionId)
        val component = session.create(provider, callback)
        show(component::provideView)
        return component to session
    }

    /**
     * Each call replaces the activity's content with a new container, so a second show removes the
     * earlier view; waitForIdle lets composition settle before nodes are looked up.
     */
    private fun show(provideView: (View) -> View) {
        compose.runOnUiThread {
            val container = FrameLayout(compose.activity)
            compose.activity.setContentView(container)
            container.addView(provideView(container))
        }
        compose.waitForIdle()
    }

    /** The stored-card list names its new-card component, as core's submit does. */
    @Test
    fun `typing into Tabby and the stored-card list's onReady and CVV reach the host's callback`() {
        val (_, session) = show("ps_events", TabbyComponentProvider())
        compose.onNodeWithTag(TabbyViewModel.KEY_NAME).performTextInput("Ali Hassan")
        val card = StoredCardInstrument(
            instrumentReference = "src_visa_events", scheme = "Visa", last4 = "4242", bin = "424242", isDefault = true,
            expiryMonth = 1, expiryYear = 2099,
        )
        // The stored-card list replaces Tabby's view on screen, but the events Tabby already sent
        // stay recorded.
        show(session.storedCardComponent(listOf(card), callback)::provideView)
        compose.onNodeWithTag(TestTags.CVV_INPUT).performTextInput("123")
        // distinct() drops repeats, such as several change events while typing, so only the first
        // order of each event is checked: Tabby ready then change, then the list's card component
        // ready then change.
        assertEquals(
            listOf("ready TabbyComponent", "change TabbyComponent", "ready CardComponent", "change CardComponent"),
            events.distinct(),
        )
    }

    @Test
    fun `STC Pay sends the code through the context endpoint and shows its texts for an unregistered phone and a wrong code`() {
        val (_, session) = show("ps_stcpay", StcPayComponentProvider())
        // With 000123456 the test expects the unregistered-number text, and it waits for that text
        // to appear.
        compose.onNodeWithTag(StcPayViewModel.KEY_PHONE_NUMBER).performTextReplacement("000123456")
        compose.onNodeWithTag("otp_button_send_code").performClick()
        StandIn.waitUntil { shown(compose.activity.getString(RedirectR.string.cko_customer_phone_number_not_registered)) }

        compose.onNodeWithTag(StcPayViewModel.KEY_PHONE_NUMBER).performTextReplacement("501234567")
        compose.onNodeWithTag("otp_button_send_code").performClick()
        // Waits for the request to reach the server, then for the code field to appear, before
        // checking that the body held the second phone number.
        StandIn.waitUntil { StubServer.received("/payment-sessions/ps_stcpay/payment-contexts").isNotEmpty() }
        StandIn.waitUntil { compose.onAllNodes(hasTestTag("otp_input_code")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(StubServer.received("/payment-sessions/ps_stcpay/payment-contexts").last().body().contains("501234567"))

        // With code 1234 the test expects the OTP error text, one declined message, a Declined
        // state with raw reason invalid_customer_data, and no success.
        compose.onNodeWithTag("otp_input_code").performTextInput("1234")
        compose.onNodeWithTag("apm_button_pay").performClick()
        StandIn.waitUntil { errors.isNotEmpty() }

        assertTrue(shown(compose.activity.getString(UiR.string.cko_otp_code_error)))
        assertEquals(listOf("Payment was declined. Decline reason: invalid_customer_data."), errors)
        assertEquals("invalid_customer_data", (session.paymentState.value as PaymentState.Declined).rawReason)
        assertTrue(successes.isEmpty())
    }

    @Test
    fun `a Tabby payment that asks for a redirect succeeds when the web view reaches the success URL`() {
        val (_, session) = show("ps_tabby", TabbyComponentProvider())
        compose.onNodeWithTag(TabbyViewModel.KEY_NAME).performTextInput("Ali Hassan")
        compose.onNodeWithTag(TabbyViewModel.KEY_EMAIL).performTextInput("ali@example.com")
        compose.onNodeWithTag(TabbyViewModel.KEY_PHONE_NUMBER).performTextInput("501234567")
        compose.onNodeWithTag("apm_button_pay").performClick()
        // The redirect opens a WebView somewhere in the activity's view tree; webView() searches
        // for it.
        StandIn.waitUntil { webView() != null }

        val webView = webView()!!
        // The challenge page is fetched from the stub over HTTP and its approve link is pulled out
        // by regex. The test then passes that URL to the client's onPageStarted itself, as a
        // navigation there would.
        val page = URL(shadowOf(webView).lastLoadedUrl).readText()
        val approve = Regex("id=\"approve\" href=\"([^\"]+)\"").find(page)!!.groupValues[1]
        shadowOf(webView).webViewClient.onPageStarted(webView, approve, null)

        assertEquals(1, successes.size)
        assertTrue(successes.single().startsWith("pay_"))
        assertEquals(PaymentState.Completed, session.paymentState.value)
        // Reaching the success URL completes the payment once and takes the web view out of the
        // hierarchy.
        assertEquals(null, webView())
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * A depth-first search from the content view returns the first WebView found, or null when
     * none is attached.
     */
    private fun webView(): WebView? {
        fun find(view: View): WebView? = view as? WebView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        return find(compose.activity.findViewById<View>(android.R.id.content)!!)
    }
}
