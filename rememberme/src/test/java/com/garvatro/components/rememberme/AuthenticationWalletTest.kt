/*
 * Drives the remember-me component end to end under Robolectric against StubServer. Each test
 * registers a consumer with two saved cards and shows the component with SaveCardView as its
 * alternative. It then steps through the email, the SMS channel, the six-field code entry and the
 * wallet. The tests cover a code request retried after a server error, a wrong code then the right
 * one, paying only once a CVV is entered, locking after repeated wrong codes, and logout returning
 * to authentication.
 */
package com.garvatro.components.rememberme

import androidx.compose.ui.semantics.SemanticsProperties
import com.garvatro.components.rememberme.model.RememberMeScreen
import com.garvatro.components.stubs.server.RememberMeHandler
import com.garvatro.components.stubs.server.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 10: authenticating with a one-time code, and paying from the wallet. */
@RunWith(RobolectricTestRunner::class)
class AuthenticationWalletTest {
    /**
     * JUnit creates a new test-class instance for each test method, so every test gets its own
     * host, with empty errors and payments.
     */
    private val host = RememberMeTestHost()

    /** A registered consumer types their email into the save-card form and asks for a code by SMS. */
    private fun requestCode(): CheckoutRememberMe = showChannels().also {
        // Waiting for the sixth code field shows that the code screen is fully displayed.
        host.click("rm_auth_sms_button")
        host.waitForTag("rm_otp_code_input_6")
    }

    /** A registered consumer types their email into the save-card form and is offered the channels. */
    private fun showChannels(): CheckoutRememberMe {
        // A unique email per call keeps this consumer apart from consumers registered by earlier
        // tests.
        val email = "wallet${System.nanoTime()}@shopper.test"
        // The Visa card is marked default, so the wallet selects it first. Both expiry years are
        // far ahead, so neither card shows as expired.
        RememberMeHandler.registerConsumer(
            email, "7700900123", "44",
            listOf(
                mapOf("scheme" to "visa", "last4" to "4242", "bin" to "424242", "expiry_month" to 12, "expiry_year" to 2099, "is_default" to true),
                mapOf("scheme" to "mastercard", "last4" to "4444", "bin" to "555555", "expiry_month" to 1, "expiry_year" to 2098),
            ),
        )
        val rememberMe = host.create()
        host.show {
            // The metadata lookup always fails, so no BIN lookup in these tests returns metadata.
            rememberMe.RememberMeView(
                alternativeView = { rememberMe.SaveCardView() },
                addCardView = {},
                onSubmitNewCard = { _, _, _ -> },
                onSendCardMetaDataRequest = { Result.failure(IllegalStateException("no lookup")) },
                isTokenizationInProgress = { false },
                rememberMeAddCardMetadataProvider = { error("unused") },
            )
        }
        // Ticking save card shows the email field, and a registered consumer's email brings up the
        // channel buttons.
        host.click("rm_save_card_checkbox")
        host.type("rm_edit_email_input", email)
        host.waitForTag("rm_auth_sms_button")
        return rememberMe
    }

    @Test
    fun aFailedCodeRequestOffersTheChannelsAgain() {
        showChannels()
        // The next /authentication call answers 503. Waiting until a challenges request has
        // arrived shows the first tap was sent before tapping again.
        StubServer.nextStatus("/authentication", 503)
        host.click("rm_auth_sms_button")
        host.waitUntil { StubServer.received("/authentication/challenges").isNotEmpty() }
        host.click("rm_auth_sms_button")
        host.waitForTag("rm_otp_code_input_6")
    }

    private fun enterCode(code: String) = host.type("rm_otp_code_input_1", code)

    @Test
    fun aWrongCodeShowsItsErrorAndTheRightOneReachesTheWallet() {
        val rememberMe = requestCode()
        val code = RememberMeHandler.lastSentCode()
        // Picks a code that is certain to differ from the one that was sent.
        enterCode(if (code == "000000") "111111" else "000000")
        host.waitForText("Incorrect code")

        enterCode(code)
        host.waitForTag("rm_wallet_screen")
        host.waitForText("4242")
        host.waitForText("4444")
        assertEquals(RememberMeScreen.Wallet, rememberMe.currentScreen())
    }

    @Test
    fun payingWithTheCvvHandsTheMerchantTokenToTheHost() {
        requestCode()
        enterCode(RememberMeHandler.lastSentCode())
        host.click("rm_wallet_pay_button")
        // With captureCvv on, paying without a CVV must report an error and produce no payment.
        host.waitUntil { host.errors.isNotEmpty() }
        assertTrue("a CVV is required first", host.payments.isEmpty())

        host.type("card_cvv_input", "123")
        host.click("rm_wallet_pay_button")
        host.waitUntil { host.payments.isNotEmpty() }
        val token = host.payments.single().tokenDetails
        // The token prefix comes from StubServer, and 4242 is the last4 of the default Visa card.
        assertTrue(token.token.startsWith("tok_"))
        assertEquals("4242", token.last4)
        // The last consumers request must be the merchant-token call and must carry the public key
        // the host built the component with.
        val sent = StubServer.received("/consumers").last()
        assertTrue(sent.path().endsWith("/merchant-token"))
        assertTrue(sent.body().contains("pk_test_rm"))
    }

    @Test
    fun theLastAllowedWrongCodeLocksTheFieldsWithTheMaxRetriesMessage() {
        requestCode()
        val code = RememberMeHandler.lastSentCode()
        // Dropping the real code still leaves at least three wrong codes, one for each attempt.
        val wrong = listOf("000000", "111111", "222222", "333333").filter { it != code }
        fun responses() = StubServer.received("/authentication/challenges/").count { it.path().endsWith("/respond") }
        val before = responses()
        repeat(3) { attempt ->
            // the fields are locked while an answer is on its way
            host.waitUntil { host.byTag("rm_otp_code_input_1")?.config?.contains(SemanticsProperties.Disabled) == false }
            enterCode(wrong[attempt])
            // Waiting for each respond call to be counted means the next wrong code is not typed
            // until this answer has arrived.
            host.waitUntil { responses() == before + attempt + 1 }
        }
        host.waitForText("Too many incorrect attempts")
        assertTrue(host.payments.isEmpty())
    }

    @Test
    fun logoutGoesBackToAuthentication() {
        val rememberMe = requestCode()
        enterCode(RememberMeHandler.lastSentCode())
        host.waitForTag("rm_wallet_screen")
        // clickStepping is needed because the open menu keeps the looper busy. The first call
        // waits for the logout item to appear, and the second waits for the menu to close.
        host.clickStepping("rm_wallet_menu") { host.byTag("rm_wallet_menu_logout_button") != null }
        host.clickStepping("rm_wallet_menu_logout_button") { host.byTag("rm_wallet_menu_logout_button") == null }
        host.waitUntil { rememberMe.currentScreen() == RememberMeScreen.Authentication }
        host.waitForTag("rm_auth_sms_button")
    }
}
