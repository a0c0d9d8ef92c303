/*
 * Exercises the STC Pay component end to end under Robolectric, by driving its UI through test
 * tags. Entering a phone number and tapping send makes a payment-context request. Entering the OTP
 * and paying, or calling submit(), sends the context id and the code to the submit handler. The
 * class owns the handlers and the payment-state flow, so each test can script context results and
 * push payment states while the component is on screen.
 */
package com.garvatro.components.paymentmethods.redirect.stcpay

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.garvatro.components.interfaces.component.ApmPaymentContextResult
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.paymentmethods.redirect.R
import com.garvatro.components.paymentmethods.redirect.RecordingHandlers
import com.garvatro.components.paymentmethods.redirect.show
import com.garvatro.components.paymentmethods.redirect.testConfig
import com.garvatro.components.ui.R as UiR
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StcPayComponentTest {

    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private val handlers = RecordingHandlers()
    /**
     * Passed to testConfig so that tests can set Declined states and the component reacts to them.
     */
    private val paymentState = MutableStateFlow<PaymentState>(PaymentState.Default)

    /**
     * Also checks that the provider's componentName equals StcPay.IDENTIFIER, before building and
     * showing the component.
     */
    private fun showStcPay(): StcPayComponent {
        val provider = StcPayComponentProvider()
        assertEquals(StcPay.IDENTIFIER, provider.componentName)
        val component = provider.factory.create(testConfig(compose.activity, handlers, StcPay.IDENTIFIER, paymentState))
        compose.show(component)
        return component
    }

    /**
     * Text replacement clears any number typed earlier, so repeated calls in one test each send
     * exactly the given number.
     */
    private fun sendCode(number: String) {
        compose.onNodeWithTag(StcPayViewModel.KEY_PHONE_NUMBER).performTextReplacement(number)
        compose.onNodeWithTag("otp_button_send_code").performClick()
        compose.waitForIdle()
    }

    private fun text(id: Int) = compose.activity.getString(id)

    @Test
    fun sendsTheCodeThenPaysWithIt() {
        val component = showStcPay()
        // Sending with an empty phone field only shows the required error and makes no context
        // request.
        compose.onNodeWithTag("otp_button_send_code").performClick()
        compose.onNodeWithText(text(UiR.string.cko_form_required)).assertIsDisplayed()
        assertTrue(handlers.contextRequests.isEmpty())

        // Only the national number is typed, yet the request carries country code 966 from the
        // default country.
        sendCode("501234567")
        val phone = mapOf("country_code" to "966", "number" to "501234567")
        assertEquals(listOf(mapOf("customer" to mapOf("phone" to phone))), handlers.contextRequests)
        // The prompt masks the nine-digit number by keeping its first two and last two digits:
        // 501234567 becomes 50*****67.
        compose.onNodeWithText(compose.activity.getString(R.string.cko_otp_code_description, "50*****67")).assertIsDisplayed()
        // The component stays invalid after the code is sent until a valid OTP is entered.
        assertTrue(runBlocking { component.isValid() }.not())

        // A two-digit code fails the length rule: the error is formatted with "2" and nothing is
        // submitted.
        compose.onNodeWithTag("otp_input_code").performTextInput("12")
        compose.onNodeWithTag("apm_button_pay").performClick()
        compose.onNodeWithText(compose.activity.getString(UiR.string.cko_form_greater_than, "2")).assertIsDisplayed()
        assertTrue(handlers.submitted.isEmpty())

        // The host's own pay button goes through submit(), like the tap.
        compose.onNodeWithTag("otp_input_code").performTextReplacement("1234")
        // The payload carries "ctx_1", which is the default answer from RecordingHandlers to the
        // earlier context request, and nests the OTP under "processing".
        runBlocking { component.submit() }
        compose.waitForIdle()
        val expected = mapOf("payment_context_id" to "ctx_1", "processing" to mapOf("otp_value" to "1234"))
        assertEquals(listOf(expected), handlers.submitted)
    }

    @Test
    fun resendAsksForANewCodeAndCountsDownFromAMinute() {
        showStcPay()
        sendCode("501234567")
        compose.onNodeWithTag("otp_button_resend").performClick()
        compose.waitForIdle()
        assertEquals(2, handlers.contextRequests.size)
        compose.onNodeWithText("Resend code in 1:00").assertIsDisplayed()
        compose.onNodeWithTag("otp_button_resend").assertDoesNotExist()

        // Each tick lands a frame or so after its second: stay half a second or more past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15_500))
        // After 15.5 s the countdown has gone from 60 to 45 seconds.
        compose.onNodeWithText("Resend code in 0:45").assertIsDisplayed()
        // Another 46 s brings the total to 61.5 s, past the full minute, so the resend button
        // returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46))
        compose.onNodeWithTag("otp_button_resend").assertIsDisplayed()
    }

    @Test
    fun declinesShowTheirMappedMessage() {
        showStcPay()
        handlers.contextResult = ApmPaymentContextResult.Failure("customer_misconfiguration", "raw")
        sendCode("501234567")
        compose.onNodeWithText(text(R.string.cko_customer_phone_number_not_registered)).assertIsDisplayed()

        handlers.contextResult = ApmPaymentContextResult.Failure("issuer_unavailable", "Issuer unavailable")
        sendCode("501234568")
        compose.onNodeWithText("Issuer unavailable").assertIsDisplayed()

        handlers.contextResult = ApmPaymentContextResult.Failure(null, "raw")
        sendCode("501234569")
        compose.onNodeWithText(text(UiR.string.cko_payment_context_error)).assertIsDisplayed()

        handlers.contextResult = ApmPaymentContextResult.Success("ctx_2")
        sendCode("501234567")
        // After a successful send, a Declined state with rawReason "try_again" shows the OTP code
        // error instead of the decline text.
        paymentState.value = PaymentState.Declined("Declined", rawReason = "try_again")
        compose.waitForIdle()
        compose.onNodeWithText(text(UiR.string.cko_otp_code_error)).assertIsDisplayed()
    }
}
