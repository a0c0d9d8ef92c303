/*
 * Renders the saved-card CVV component, types a CVV, and tokenizes twice. The first call goes to
 * the stub's /tokens endpoint, and the test checks the bearer public key and the cvv in the body.
 * The second runs after a forced 500 and checks the error's code, status and message.
 */
package com.garvatro.components.core

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTextInput
import com.garvatro.components.cardcvv.utils.TestTags
import com.garvatro.components.interfaces.component.CardCvvTokenizeResult
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.error.CheckoutErrorCode
import com.garvatro.components.interfaces.error.CheckoutErrorDetails
import com.garvatro.components.stubs.server.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SavedCardCvvTest {

    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun `a saved card's CVV tokenizes at the tokens endpoint and a server error maps to a request error`() {
        val factory = StandIn.session(compose.activity, "ps_cvv").savedCardCvvComponentFactory()
        val changes = mutableListOf<Unit>()
        // The change callback only needs to fire at least once after typing.
        val component = factory.create("Visa", null) { changes += Unit }
        compose.setContent { component.Render() }
        compose.onNodeWithTag(TestTags.CVV_INPUT).performTextInput("123")
        assertTrue(changes.isNotEmpty())

        // tokenize is suspending; runBlocking runs it on the test thread, and the cast fails the
        // test if the result is not Success.
        val success = runBlocking { component.tokenize() } as CardCvvTokenizeResult.Success
        assertTrue(success.token.isNotBlank())
        // The server's record is checked after the result, and waitUntil covers any lag before it
        // shows.
        StandIn.waitUntil { StubServer.received("/tokens").isNotEmpty() }
        val sent = StubServer.received("/tokens").last()
        assertEquals("Bearer pk_test", sent.headers()["Authorization"])
        assertTrue(sent.body().contains("\"cvv\":\"123\""))

        // The stub answers the next /tokens call with 500. It must surface as a Request error with
        // TOKENIZE_REQUEST_FAILED, status 500 and that message.
        StubServer.nextStatus("/tokens", 500)
        val failure = runBlocking { component.tokenize() } as CardCvvTokenizeResult.Failure
        val error = failure.error as CheckoutError.Request
        assertEquals(CheckoutErrorCode.TOKENIZE_REQUEST_FAILED, error.errorCode)
        assertEquals(500, (error.errorDetails as CheckoutErrorDetails.Request).httpStatusCode)
        assertEquals("CVV tokenization request failed: HTTP 500", error.message)
    }
}
