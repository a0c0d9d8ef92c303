/*
 * Robolectric tests that drive the remember-me save-card and consent composables through
 * RememberMeTestHost. Each test shows a view, then clicks and types by test tag. It then checks
 * the result of validate(), the current screen, the errors the host collected or the callbacks it
 * passed in. Addresses registered with the stub server's RememberMeHandler stand for shoppers who
 * already have an account, and the other addresses are new.
 */
package com.garvatro.components.rememberme

import android.util.Base64
import androidx.compose.foundation.layout.Column
import com.garvatro.components.interfaces.error.CheckoutErrorCode
import com.garvatro.components.rememberme.model.CustomerInfo
import com.garvatro.components.rememberme.model.RememberMeScreen
import com.garvatro.components.stubs.server.RememberMeHandler
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Issue 9: saving the card details with consent, and the consent views of stored cards. */
@RunWith(RobolectricTestRunner::class)
class SaveCardConsentTest {
    private val host = RememberMeTestHost()

    /**
     * The nanoTime suffix gives each call an address that no earlier registration used. The
     * consumer is registered before any view looks it up.
     */
    private fun registered(): String {
        val email = "saved${System.nanoTime()}@shopper.test"
        RememberMeHandler.registerConsumer(email, "7700900123", "44", emptyList())
        return email
    }

    @Test
    fun tickingTheBoxShowsTheContactFields() {
        val rememberMe = host.create()
        host.show { rememberMe.SaveCardView() }
        // The contact fields are absent until the save-card box is ticked, so this check fails if
        // they are ever shown up front.
        assertNull(host.byTag("rm_edit_email_input"))
        host.click("rm_save_card_checkbox")
        host.waitForTag("rm_edit_email_input")
        host.waitForTag("rm_edit_phone_input")
    }

    @Test
    fun aBadEmailShowsItsErrorAndValidDetailsGiveTheirToken() {
        val rememberMe = host.create()
        host.show { rememberMe.SaveCardView() }
        host.click("rm_save_card_checkbox")
        host.type("rm_edit_email_input", "not-an-email")
        host.type("rm_edit_phone_input", "7700900456")

        // A malformed email makes validate() fail, show its message and report one error; single()
        // also fails the test if more than one error was reported.
        assertTrue(runBlocking { rememberMe.validate() }.isFailure)
        host.waitForText("Enter a valid email address")
        assertEquals(CheckoutErrorCode.VALIDATION_FAILED, host.errors.single().errorCode)

        host.type("rm_edit_email_input", "new@shopper.test")
        // Once the email is corrected, the same view validates to a non-null token. The phone
        // typed earlier is still in place.
        val token = runBlocking { rememberMe.validate() }.getOrThrow()!!
        // The token is read as dot-separated segments: for "a.b.c", index 1 takes "b", which is
        // URL-safe Base64 of the JSON payload.
        val payload = JSONObject(String(Base64.decode(token.split(".")[1], Base64.URL_SAFE)))
        assertEquals("new@shopper.test", payload.getString("email"))
        assertEquals("7700900456", payload.getString("phone"))
        // The country code 44 is expected in the payload although the test never typed one.
        assertEquals("44", payload.getString("countryCode"))
    }

    @Test
    fun nothingToSaveIsValidWithoutAToken() {
        val rememberMe = host.create()
        host.show { rememberMe.SaveCardView() }
        // With the box left unticked, there is nothing to save, so validate() succeeds with a null
        // token and reports no error.
        assertEquals(null, runBlocking { rememberMe.validate() }.getOrThrow())
        assertTrue(host.errors.isEmpty())
    }

    /**
     * SaveCardView sits inside RememberMeView as its alternative view. The card callbacks do
     * nothing, and the metadata provider throws, so reaching it fails the test.
     */
    private fun showRememberMe(rememberMe: CheckoutRememberMe, customerInfo: CustomerInfo? = null) = host.show {
        rememberMe.RememberMeView(
            alternativeView = { rememberMe.SaveCardView(customerInfo) },
            addCardView = {},
            onSubmitNewCard = { _, _, _ -> },
            onSendCardMetaDataRequest = { Result.failure(IllegalStateException()) },
            isTokenizationInProgress = { false },
            rememberMeAddCardMetadataProvider = { error("unused") },
        )
    }

    @Test
    fun aRegisteredEmailSwitchesTheFlowToAuthentication() {
        val email = registered()
        val rememberMe = host.create()
        showRememberMe(rememberMe)
        host.click("rm_save_card_checkbox")
        host.type("rm_edit_email_input", email)
        // Typing a registered address is enough to move the flow. The SMS button appearing and
        // currentScreen() are both checked.
        host.waitForTag("rm_auth_sms_button")
        assertEquals(RememberMeScreen.Authentication, rememberMe.currentScreen())
    }

    @Test
    fun aRegisteredPrefilledEmailStartsAtAuthentication() {
        val rememberMe = host.create()
        showRememberMe(rememberMe, CustomerInfo(email = registered(), phone = "7700900123"))
        // checkPrefilledData() looks up the CustomerInfo given to the view, without any typing.
        runBlocking { rememberMe.checkPrefilledData() }
        host.waitForTag("rm_auth_sms_button")
        assertEquals(RememberMeScreen.Authentication, rememberMe.currentScreen())
    }

    @Test
    fun implicitFieldsCallBackForARegisteredContactOnly() {
        val typed = host.create()
        val prefilled = host.create()
        var typedDetected = 0
        var prefilledDetected = 0
        val email = registered()
        host.show {
            Column {
                typed.ImplicitConsentFieldsView(CustomerInfo()) { typedDetected++ }
                prefilled.ImplicitConsentFieldsView(CustomerInfo(email = email, phone = "7700900123")) { prefilledDetected++ }
            }
        }
        // The typed instance gets a fresh address that was never registered, so its lookup must
        // not call back.
        host.type("rm_implicit_email_input", "new${System.nanoTime()}@shopper.test")
        runBlocking { prefilled.checkPrefilledData() }
        host.waitUntil { prefilledDetected == 1 }
        // The sleep and idle give any pending lookup for the typed field time to finish, so a late
        // callback would still be counted before the zero is asserted.
        Thread.sleep(500)
        host.idle()
        assertEquals(0, typedDetected)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real glyph positions, to tap the link inside the text
    fun theOptOutLinkCallsBack() {
        val rememberMe = host.create()
        var optedOut = false
        host.show { rememberMe.ImplicitConsentTermsView(true, { optedOut = true }) }
        host.waitForText("opt out")
        host.tapText("opt out", "opt out")
        host.waitUntil { optedOut }
    }
}
