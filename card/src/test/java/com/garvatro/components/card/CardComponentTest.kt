/*
 * Robolectric UI tests for CardComponent, rendered through Compose and tokenizing against a local
 * StubServer. Class-level setup starts the server and publishes its address through a system
 * property before any component is built, and teardown reverses both. Each test builds a component
 * with show and types into fields found by test tag. It then checks the error texts on screen, the
 * results and submit names captured by the callbacks, and the requests the stub server recorded
 * for /tokens.
 */
package com.garvatro.components.card

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.garvatro.components.card.model.CardComponentConfig
import com.garvatro.components.card.utils.TestTags
import com.garvatro.components.interfaces.Environment
import com.garvatro.components.interfaces.component.ComponentCallback
import com.garvatro.components.interfaces.component.PaymentButtonAction
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.error.CheckoutErrorDetails
import com.garvatro.components.interfaces.insight.LogDetailsImpl
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.insight.ProductEventName
import com.garvatro.components.interfaces.insight.ProductEventProperties
import com.garvatro.components.interfaces.model.CardTokenDetails
import com.garvatro.components.interfaces.model.ComponentResult
import com.garvatro.components.interfaces.model.DisplayCvvConfiguration
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.stubs.server.StubServer
import com.garvatro.components.ui.data.DisplayCvvRepository
import com.garvatro.components.ui.data.SupportedSchemesRepository
import com.garvatro.components.ui.model.CardScheme
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class CardComponentTest {

    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * One entry per call of the component's result callback: the result and the Boolean passed
     * beside it. The tests expect that Boolean to be true after a successful tokenization and
     * false after a failed one.
     */
    private val results = mutableListOf<Pair<ComponentResult<CardTokenDetails, CheckoutError>, Boolean>>()
    /**
     * Names passed to onSubmit; the successful path expects exactly one, card.
     */
    private val submitted = mutableListOf<String>()

    /**
     * Runs before each test, so the checks that StubServer.received("/tokens") is empty count only
     * this test's requests.
     */
    @Before
    fun forgetRequests() = StubServer.reset()

    /**
     * Builds and renders a card component whose accepted schemes are given as both lists of
     * SupportedSchemesRepository. Results go to results and submitted names to submitted; the
     * button action defaults to PAYMENT.
     */
    private fun show(schemes: List<CardScheme>, action: PaymentButtonAction = PaymentButtonAction.PAYMENT): CardComponent {
        val component = CardComponent(
            CardComponentConfig(ComponentCallback(onSubmit = { submitted += it.name.value })),
            Environment.SANDBOX,
            "pk_test_card",
            compose.activity,
            null,
            MutableStateFlow(PaymentState.Default),
            { result, flow -> results += result to flow },
            SupportedSchemesRepository(schemes, schemes) { PaymentMethodName.card },
            DisplayCvvRepository(DisplayCvvConfiguration.SHOW, DisplayCvvConfiguration.SHOW) { PaymentMethodName.card },
            null,
            Locale.UK,
            NoLogger,
            LogDetailsImpl("mobile-session", "ps_1", PaymentMethodName.card),
            action,
        )
        compose.setContent { component.Render() }
        return component
    }

    /**
     * Replaces the whole field text, unlike performTextInput, which adds to what is already there;
     * the first test relies on this when it retypes the number and expiry.
     */
    private fun type(tag: String, text: String) = compose.onNodeWithTag(tag).performTextReplacement(text)

    private fun text(resId: Int) = compose.activity.getString(resId)

    @Test
    fun badNumberAndExpiredDateShowTheirErrorsAndAValidVisaCardIsTokenized() {
        val component = show(listOf(CardScheme.VISA, CardScheme.MASTERCARD))
        compose.onNodeWithTag(TestTags.CARD_NUMBER_INPUT).performTextInput("4242424242424241")
        // Read as MM/YY, 0120 is month 01 of 2020, before the current month, so the in-past
        // message is on screen once it is typed.
        type(TestTags.CARD_EXPIRY_INPUT, "0120")
        type(TestTags.CARD_CVV_INPUT, "123")
        compose.onNodeWithText(text(R.string.cko_card_expiry_date_in_past)).assertIsDisplayed()

        // A click with the invalid number shows the number error and yields no result, no submit
        // callback and no request to /tokens.
        compose.onNodeWithTag(TestTags.CARD_PAY_BUTTON).performClick()
        compose.waitForIdle()
        compose.onNodeWithText(text(R.string.cko_card_number_invalid)).assertIsDisplayed()
        assertTrue(results.isEmpty() && submitted.isEmpty())
        assertTrue(StubServer.received("/tokens").isEmpty())

        type(TestTags.CARD_NUMBER_INPUT, "4242424242424242")
        type(TestTags.CARD_EXPIRY_INPUT, "1240")
        // Four expiry digits are displayed with a slash after the month, as 12/40.
        compose.onNodeWithText("12/40").assertIsDisplayed()
        assertTrue(component.isReadyForTokenization())
        compose.onNodeWithTag(TestTags.CARD_PAY_BUTTON).performClick()
        // The result callback fires asynchronously after the request to the stub server. Each pass
        // drains the Robolectric main looper so queued main-thread work runs, then sleeps briefly
        // while the request completes.
        while (results.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        compose.onNodeWithText(text(R.string.cko_card_number_invalid)).assertDoesNotExist()
        val (result, flow) = results.single()
        val token = (result as ComponentResult.Success).data
        // For 4242424242424242 the token reports the last four digits, 4242, and the first six as
        // bin, 424242.
        assertEquals(listOf("4242", "424242", "Visa"), listOf(token.last4, token.bin, token.scheme))
        assertTrue(token.token.isNotBlank() && flow && submitted == listOf("card"))
        // The request authorizes with the public key given to CardComponent, after the word
        // Bearer.
        assertEquals("Bearer pk_test_card", StubServer.received("/tokens").single().headers()["Authorization"])
        assertFalse(component.isTokenizationInProgress())

        // A refused request is reported as a failure carrying its HTTP status.
        StubServer.nextStatus("/tokens", 503)
        // Calls tokenize directly rather than through the button; runBlocking waits for it, so
        // results.last() holds the outcome of this request.
        runBlocking { component.tokenize() }
        val failure = (results.last().first as ComponentResult.Failure).error
        assertEquals(503, (failure.errorDetails as CheckoutErrorDetails.Request).httpStatusCode)
        assertFalse(results.last().second)
    }

    @Test
    fun aSchemeTheMerchantDoesNotAcceptHasItsOwnMessage() {
        // Only CardScheme.VISA is accepted here, and the button action is TOKENIZATION.
        val component = show(listOf(CardScheme.VISA), PaymentButtonAction.TOKENIZATION)
        // Two digits are enough for a scheme to be detected. The not-supported message, formatted
        // with that scheme's display name, therefore shows while the number is still incomplete.
        compose.onNodeWithTag(TestTags.CARD_NUMBER_INPUT).performTextInput("37")
        // This message comes from the ui module's resources, unlike the card strings read through
        // text.
        val notSupported = compose.activity.getString(com.garvatro.components.ui.R.string.cko_card_number_not_supported, "American Express")
        compose.onNodeWithText(notSupported).assertIsDisplayed()

        type(TestTags.CARD_NUMBER_INPUT, "378282246310005")
        type(TestTags.CARD_EXPIRY_INPUT, "1240")
        type(TestTags.CARD_CVV_INPUT, "1234")
        // A complete number with an expiry and a four-digit code is still not ready, because its
        // scheme is outside the accepted list.
        assertFalse(component.isReadyForTokenization())
        // Tokenizing anyway sends no request and reports no result, and the scheme message stays.
        runBlocking { component.tokenize() }
        compose.onNodeWithText(notSupported).assertIsDisplayed()
        assertTrue(results.isEmpty() && StubServer.received("/tokens").isEmpty())
    }

    /**
     * Discards every log and event; its session id matches the one given to LogDetailsImpl in
     * show.
     */
    private object NoLogger : Logger {
        override val mobileSessionId = "mobile-session"
        override fun logError(error: CheckoutError, debugMessage: String?) = Unit
        override fun logError(messageToLog: String, name: String, message: String, stackTrace: String?) = Unit
        override fun logInfo(message: String) = Unit
        override fun logWarning(message: String) = Unit
        override fun sendProductEvent(productEventName: ProductEventName, productEventProperties: ProductEventProperties) = Unit
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Starts the stub server once for the class and stores the address it returns in the
            // property named by Environment.API_URL_PROPERTY, before any component is created.
            System.setProperty(Environment.API_URL_PROPERTY, StubServer.start(0))
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // Stops the server and clears the property, so later test classes do not pick up this
            // address.
            StubServer.stop()
            System.clearProperty(Environment.API_URL_PROPERTY)
        }
    }
}
