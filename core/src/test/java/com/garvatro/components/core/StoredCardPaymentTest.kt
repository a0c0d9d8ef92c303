/*
 * Exercises the stored-card list end to end against the stub server. It covers paying with a CVV,
 * 3-D Secure challenges that are finished or dismissed, switching to a new card, and remember-me
 * consent of both types. Each test mounts the list with show, which builds a fresh session through
 * StandIn and can attach a remember-me component. Helpers type a CVV or a full card and press
 * stored_card_pay_button. The test then waits on the shared success and error lists and inspects
 * what the server recorded, including the consumer-authorization header.
 */
package com.garvatro.components.core

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.garvatro.components.card.utils.TestTags as CardTags
import com.garvatro.components.cardcvv.utils.TestTags
import com.garvatro.components.interfaces.component.ComponentCallback
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.error.CheckoutErrorCode
import com.garvatro.components.interfaces.insight.LogDetailsImpl
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.interfaces.model.paymentsession.StoredCardConsentType
import com.garvatro.components.interfaces.model.paymentsession.StoredCardInstrument
import com.garvatro.components.core.threedsecure.ThreeDSDelegate
import com.garvatro.components.merchantstoredcards.R
import com.garvatro.components.paymentmethods.redirect.tabby.TabbyComponentProvider
import com.garvatro.components.stubs.server.RememberMeHandler
import com.garvatro.components.stubs.server.StubServer
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class StoredCardPaymentTest {

    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * Shared by every component a test builds, so tests that pay twice compare counts rather than
     * checking for emptiness.
     */
    private val successes = mutableListOf<String>()
    private val errors = mutableListOf<CheckoutError>()
    private val callback = ComponentCallback(
        onSuccess = { _, paymentId -> successes += paymentId },
        onError = { _, error -> errors += error },
    )

    /** With [consent], the list carries core's remember-me component with consent of that type. */
    private fun show(sessionId: String, reference: String, consent: StoredCardConsentType? = null) {
        // Expiry 1/2099 keeps the card current, and last4 4242 is what the authentication view
        // later shows as •••• 4242.
        val card = StoredCardInstrument(
            instrumentReference = reference, scheme = "Visa", last4 = "4242", bin = "424242", isDefault = true,
            expiryMonth = 1, expiryYear = 2099,
        )
        val session = StandIn.session(compose.activity, sessionId)
        // Without consent the list gets no remember-me component, and the consent type falls back
        // to EXPLICIT.
        val rememberMe = consent?.let { session.rememberMeComponent(callback) }
        val component = session.storedCardComponent(
            listOf(card), callback, rememberMe = rememberMe, consentType = consent ?: StoredCardConsentType.EXPLICIT,
        )
        // A new container replaces the content, so a second show in one test takes the first
        // list's view off screen.
        compose.runOnUiThread {
            val container = FrameLayout(compose.activity)
            compose.activity.setContentView(container)
            container.addView(component.provideView(container))
        }
        compose.waitForIdle()
    }

    private fun payWithCvv() {
        compose.onNodeWithTag(TestTags.CVV_INPUT).performTextInput("123")
        compose.onNodeWithTag("stored_card_pay_button").performClick()
    }

    @Test
    fun `a stored card with its CVV token is approved`() {
        show("ps_stored", "src_visa_1")
        payWithCvv()
        StandIn.waitUntil { successes.isNotEmpty() }
        // The submit carries the instrument reference and a cvv field; single() also fails if more
        // than one submit was sent.
        val submit = StubServer.received("/payment-sessions/ps_stored/submit").single().body()
        assertTrue(submit.contains("\"instrument_reference\":\"src_visa_1\"") && submit.contains("\"cvv\":\""))
        assertTrue(errors.isEmpty())
    }

    @Test
    fun `a 3-D Secure challenge ends in success at its result URL and in an error on back`() {
        show("ps_3ds", "src_3ds_1")
        payWithCvv()
        // With src_3ds_1 the payment asks for a challenge, which opens a WebView in the content
        // view.
        StandIn.waitUntil { webView() != null }
        val webView = webView()!!
        val page = URL(shadowOf(webView).lastLoadedUrl).readText()
        val complete = Regex("id=\"approve\" href=\"([^\"]+)\"").find(page)!!.groupValues[1]
        // Handing the approve link to the client's onPageStarted runs the result check. The test
        // expects success to be reported once and the web view to be removed.
        shadowOf(webView).webViewClient.onPageStarted(webView, complete, null)
        assertEquals(1, successes.size)
        assertEquals(null, webView())

        // The second show replaces the content, and successes still holds the first payment.
        show("ps_3ds_back", "src_3ds_2")
        payWithCvv()
        StandIn.waitUntil { webView() != null }
        // Back on the challenge must report CARD_AUTHENTICATION_FAILED and add no success.
        pressBack(webView()!!)
        assertEquals(CheckoutErrorCode.CARD_AUTHENTICATION_FAILED, errors.single().errorCode)
        assertEquals(1, successes.size)
    }

    @Test
    fun `a dismissed later challenge of one 3-D Secure delegate reaches that challenge's caller`() {
        // The Tabby component is never shown; it is only the component the delegate reports for.
        val component = StandIn.session(compose.activity, "ps_3ds_twice").create(TabbyComponentProvider(), callback)
        // Built directly so both challenges below go through one delegate instance.
        val delegate = ThreeDSDelegate.Factory.INSTANCE.create(compose.activity, RecordingLogger) {}
        val firstErrors = mutableListOf<CheckoutError>()
        val logDetails = LogDetailsImpl("mobile_test", "ps_3ds_twice", PaymentMethodName.card)
        compose.runOnUiThread {
            // Both challenges start in one UI-thread block; the first has its own callback, and
            // the second has the test's shared one.
            delegate.triggerThreeDS(component, "pay_1", "${StandIn.baseUrl}pages/3ds/challenge/pay_1", logDetails,
                ComponentCallback(onError = { _, error -> firstErrors += error }))
            delegate.triggerThreeDS(component, "pay_2", "${StandIn.baseUrl}pages/3ds/challenge/pay_2", logDetails, callback)
        }
        // The last child of the content view is the later challenge's view, so back is sent to it.
        pressBack(compose.activity.findViewById<ViewGroup>(android.R.id.content)!!.let { it.getChildAt(it.childCount - 1) })
        // Dismissing reaches only the later challenge's callback; the first caller's list stays
        // empty.
        assertEquals(CheckoutErrorCode.CARD_AUTHENTICATION_FAILED, errors.single().errorCode)
        assertTrue(firstErrors.isEmpty())
    }

    private fun useNewCard() {
        // Opens the change menu, then picks the option to use a new card.
        compose.onNodeWithText(compose.activity.getString(com.garvatro.components.paymentmethods.R.string.cko_change)).performClick()
        compose.onNodeWithText(compose.activity.getString(R.string.cko_stored_card_use_a_new_card)).performClick()
    }

    private fun payWithNewCard() {
        compose.onNodeWithTag(CardTags.CARD_NUMBER_INPUT).performTextInput("4242424242424242")
        // Replacement sets expiry and CVV outright instead of appending to what the fields hold.
        compose.onNodeWithTag(CardTags.CARD_EXPIRY_INPUT).performTextReplacement("1240")
        compose.onNodeWithTag(CardTags.CARD_CVV_INPUT).performTextReplacement("123")
        compose.onNodeWithTag("stored_card_pay_button").performClick()
    }

    /**
     * Header of the only submit, or null when it went without one; single() fails unless exactly
     * one submit was made.
     */
    private fun consumerAuthorization(sessionId: String) =
        StubServer.received("/payment-sessions/$sessionId/submit").single().headers()["Cko-consumer-authorization"]

    @Test
    fun `a new card pays with its token`() {
        show("ps_new", "src_visa_2")
        useNewCard()
        payWithNewCard()
        StandIn.waitUntil { successes.isNotEmpty() }
        // A new card pays with a card_token rather than an instrument reference.
        assertTrue(StubServer.received("/payment-sessions/ps_new/submit").single().body().contains("\"card_token\""))
    }

    /** The open consent fields push the pay button below Robolectric's default 470dp screen. */
    @Test
    @Config(qualifiers = "h1000dp")
    fun `explicit consent that refuses stops the submit and valid consent pays with its authorization`() =
        refusedThenValidConsent("ps_consent", StoredCardConsentType.EXPLICIT, "rm_edit_")

    /** Implicit consent has no box: what is typed is checked and handed on all the same. */
    @Test
    @Config(qualifiers = "h1000dp")
    fun `implicit consent that refuses stops the submit and valid consent pays with its authorization`() =
        refusedThenValidConsent("ps_implicit", StoredCardConsentType.IMPLICIT, "rm_implicit_")

    /**
     * fields is the test-tag prefix of the consent email and phone inputs: rm_edit_ for explicit
     * consent, rm_implicit_ for implicit.
     */
    private fun refusedThenValidConsent(sessionId: String, consent: StoredCardConsentType, fields: String) {
        show(sessionId, "src_visa_3", consent)
        // Only explicit consent has a box to tick before its fields show.
        if (consent == StoredCardConsentType.EXPLICIT) compose.onNodeWithTag("rm_save_card_checkbox").performClick()
        // The email has nothing after its @, and with it the test expects the consent gate to stop
        // the payment before any request.
        compose.onNodeWithTag("${fields}email_input").performTextInput("lucia.fernandez@")
        compose.onNodeWithTag("${fields}phone_input").performTextInput("7700900456")
        payWithCvv()
        StandIn.waitUntil { errors.isNotEmpty() }
        assertEquals(CheckoutErrorCode.VALIDATION_FAILED, errors.single().errorCode)
        // Refused consent must give one VALIDATION_FAILED error and no submit at the server.
        assertTrue(StubServer.received("/payment-sessions/$sessionId/submit").isEmpty())

        // A nanoTime-based email is new to the server on each run, so no authentication is asked
        // and the submit carries a consumer authorization.
        compose.onNodeWithTag("${fields}email_input").performTextReplacement("new${System.nanoTime()}@shopper.test")
        compose.onNodeWithTag("stored_card_pay_button").performClick()
        StandIn.waitUntil { successes.isNotEmpty() }
        assertTrue(consumerAuthorization(sessionId)!!.isNotEmpty())
    }

    /**
     * A new card paid with consent saves the customer; in the next session the explicit form finds
     * their email, and the stored card pays once they authenticate on it.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    fun `a new card saved with consent makes the next stored-card payment authenticate on that card`() {
        // A fresh email, so the consumer saved in the first session is unknown to the server until
        // then.
        val email = "next${System.nanoTime()}@shopper.test"
        show("ps_save_new", "src_visa_5", StoredCardConsentType.EXPLICIT)
        useNewCard()
        // After switching to a new card, the test ticks the save-card box and fills the edit
        // fields that follow.
        compose.onNodeWithTag("rm_save_card_checkbox").performClick()
        compose.onNodeWithTag("rm_edit_email_input").performTextInput(email)
        compose.onNodeWithTag("rm_edit_phone_input").performTextInput("7700900456")
        payWithNewCard()
        StandIn.waitUntil { successes.isNotEmpty() }
        // Saving with consent puts a consumer authorization on the submit.
        assertTrue(consumerAuthorization("ps_save_new")!!.isNotEmpty())

        // A second session with another reference; the same email now belongs to a saved consumer.
        show("ps_save_next", "src_visa_6", StoredCardConsentType.EXPLICIT)
        compose.onNodeWithTag("rm_save_card_checkbox").performClick()
        compose.onNodeWithTag("rm_edit_email_input").performTextInput(email)
        // The edit field disappears once the email is recognised, and only then does the test go
        // on to pay.
        compose.waitUntil(10_000) { compose.onAllNodesWithTag("rm_edit_email_input").fetchSemanticsNodes().isEmpty() }
        authenticateAndPay("ps_save_next")
        // The submit uses this session's stored card, src_visa_6.
        assertTrue(StubServer.received("/payment-sessions/ps_save_next/submit").single().body().contains("src_visa_6"))
    }

    /** Pays with the CVV; the authentication view names the card, and the right code lets the submit go on. */
    private fun authenticateAndPay(sessionId: String) {
        // Counted before paying, so the wait below looks for one more success than already
        // recorded.
        val paid = successes.size
        payWithCvv()
        // Paying first asks for authentication, and until then no submit may reach the server.
        compose.waitUntil(10_000) { compose.onAllNodesWithTag("rm_auth_sms_button").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("•••• 4242").assertExists()
        assertTrue(StubServer.received("/payment-sessions/$sessionId/submit").isEmpty())
        compose.onNodeWithTag("rm_auth_sms_button").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithTag("rm_otp_code_input_6").fetchSemanticsNodes().isNotEmpty() }
        // The whole code goes into the first box, and the submit follows the right code with no
        // further click.
        compose.onNodeWithTag("rm_otp_code_input_1").performTextReplacement(RememberMeHandler.lastSentCode())
        StandIn.waitUntil { successes.size > paid }
    }

    /** A registered consumer's email in the implicit consent fields: the stored card pays once they authenticate. */
    @Test
    @Config(qualifiers = "h1000dp")
    fun `a known consent account authenticates before the stored card pays`() {
        // The email belongs to a consumer StandIn has just registered, so the implicit fields find
        // an account.
        showKnownImplicitAccount("ps_rm_auth", "src_visa_4")
        authenticateAndPay("ps_rm_auth")
        assertTrue(StubServer.received("/payment-sessions/ps_rm_auth/submit").single().body().contains("src_visa_4"))
    }

    /** Continuing without saved details leaves the consent fields hidden: the stored card pays, saving nothing. */
    @Test
    @Config(qualifiers = "h1000dp")
    fun `a known consent account that continues without saved details pays saving nothing`() {
        showKnownImplicitAccount("ps_rm_dismiss", "src_visa_7")
        payWithCvv()
        // With a known account, paying first offers authentication; continuing without saved
        // details dismisses it, and a second click pays.
        compose.waitUntil(10_000) { compose.onAllNodesWithTag("rm_continue_without_saved_details").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("rm_continue_without_saved_details").performClick()
        compose.onNodeWithTag("stored_card_pay_button").performClick()
        StandIn.waitUntil { successes.isNotEmpty() }
        // No consumer-authorization header means the payment saved nothing.
        assertEquals(null, consumerAuthorization("ps_rm_dismiss"))
    }

    private fun showKnownImplicitAccount(sessionId: String, reference: String) {
        show(sessionId, reference, StoredCardConsentType.IMPLICIT)
        compose.onNodeWithTag("rm_implicit_email_input").performTextInput(StandIn.consumer())
        // Waits until the email input disappears, which happens once the account is found.
        compose.waitUntil(10_000) { compose.onAllNodesWithTag("rm_implicit_email_input").fetchSemanticsNodes().isEmpty() }
    }

    /** Robolectric's WebView hands no key event to its listener, so back goes to the listener directly. */
    private fun pressBack(view: View) {
        // Reads View's private listener info by reflection to reach the OnKeyListener set on the
        // view.
        val info = View::class.java.getDeclaredField("mListenerInfo").apply { isAccessible = true }.get(view)
        val listener = info.javaClass.getDeclaredField("mOnKeyListener").apply { isAccessible = true }.get(info) as View.OnKeyListener
        // Only an ACTION_UP back event is sent, with no ACTION_DOWN before it.
        listener.onKey(view, KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    /**
     * A depth-first search for the first WebView under the content view; it returns null once the
     * challenge has been taken off screen.
     */
    private fun webView(): WebView? {
        fun find(view: View): WebView? = view as? WebView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        return find(compose.activity.findViewById<View>(android.R.id.content)!!)
    }
}
