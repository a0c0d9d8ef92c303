/*
 * Robolectric tests for CardCvvComponent. config builds a configuration whose callbacks record
 * ready and change events. Its tokenize handler records each code and returns Success with tok_
 * put before it, with no network call. Tests either render the component's view through show and
 * drive it by test tag, or call inputController directly with no view. They then check isValid,
 * the tokenize results and the error texts shown.
 */
package com.garvatro.components.cardcvv

import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.unit.LayoutDirection
import com.garvatro.components.cardcvv.utils.TestTags
import com.garvatro.components.interfaces.component.CardCvvComponentCallback
import com.garvatro.components.interfaces.component.CardCvvConfiguration
import com.garvatro.components.interfaces.component.CardCvvTokenizeHandler
import com.garvatro.components.interfaces.component.CardCvvTokenizeResult
import com.garvatro.components.interfaces.error.CheckoutErrorCode
import com.garvatro.components.interfaces.model.CardCvvComponentConfig
import com.garvatro.components.interfaces.model.ComponentName
import com.garvatro.components.ui.R
import com.garvatro.components.ui.model.CardScheme
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class CardCvvComponentTest {

    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * Callback events in the order they fire; only ready is expected before any input.
     */
    private val events = mutableListOf<String>()
    private val tokenized = mutableListOf<String>()

    private fun config(cardCvvLength: Set<Int>? = null) = CardCvvComponentConfig(
        cvvConfiguration = ComponentName.CardCvv(
            CardCvvConfiguration(
                callback = CardCvvComponentCallback(onReady = { events += "ready" }, onChange = { events += "change" }),
                cardCvvLength = cardCvvLength,
            ),
        ),
        context = compose.activity,
        locale = Locale.UK,
        translation = null,
        appearance = null,
        handlerProvider = CardCvvTokenizeHandler { cvv -> tokenized += cvv; CardCvvTokenizeResult.Success("tok_$cvv") },
        layoutDirection = LayoutDirection.Ltr,
    )

    /**
     * Builds the view on the UI thread inside a new FrameLayout set as the activity's content. It
     * then waits for idle so onReady has fired before the first assertion.
     */
    private fun show(component: CardCvvComponent) {
        compose.runOnUiThread {
            val container = FrameLayout(compose.activity)
            compose.activity.setContentView(container)
            container.addView(component.provideView(container))
        }
        compose.waitForIdle()
    }

    @Test
    fun entersAndTokenizesAVisaSecurityCode() {
        val component = CardCvvComponent(config(), CardScheme.VISA, null)
        show(component)
        assertEquals(listOf("ready"), events)

        // Two digits are too few to be valid, yet no invalid message is shown until tokenize is
        // called.
        compose.onNodeWithTag(TestTags.CVV_INPUT).performTextInput("12")
        assertTrue(events.contains("change"))
        assertFalse(runBlocking { component.isValid() })
        val invalid = compose.activity.getString(R.string.cko_card_security_code_invalid)
        compose.onNodeWithText(invalid).assertDoesNotExist()

        // An invalid code fails with COMPONENT_INVALID, reveals the invalid message and never
        // reaches the handler.
        val failure = runBlocking { component.tokenize() } as CardCvvTokenizeResult.Failure
        assertEquals(CheckoutErrorCode.COMPONENT_INVALID, failure.error.errorCode)
        compose.onNodeWithText(invalid).assertIsDisplayed()
        assertTrue(tokenized.isEmpty())

        compose.onNodeWithTag(TestTags.CVV_INPUT).performTextReplacement("123")
        assertTrue(runBlocking { component.isValid() })
        // Success is compared by value, so the handler's result for 123 equals Success("tok_123").
        assertEquals(CardCvvTokenizeResult.Success("tok_123"), runBlocking { component.tokenize() })
        assertEquals(listOf("123"), tokenized)
    }

    @Test
    fun amexTakesFourDigitsAndTheConfigLengthsApplyWithoutAScheme() {
        val amex = CardCvvComponent(config(), CardScheme.AMERICAN_EXPRESS, null)
        // Drives the input controller directly with no view shown: for this scheme, three digits
        // are not valid and four are.
        amex.inputController.onInputTextChanged("123")
        assertFalse(runBlocking { amex.isValid() })
        amex.inputController.onInputTextChanged("1234")
        assertTrue(runBlocking { amex.isValid() })

        // This component is built from the configuration alone, and cardCvvLength allows only
        // length four. 12a3 has four characters but is still not valid, so a non-digit fails even
        // at an allowed length.
        val fourOnly = CardCvvComponent(config(cardCvvLength = setOf(4)))
        fourOnly.inputController.onInputTextChanged("12a3")
        assertFalse(runBlocking { fourOnly.isValid() })
    }

    @Test
    fun blankCodeIsReportedAsRequired() {
        val component = CardCvvComponent(config(), CardScheme.VISA, null)
        show(component)
        // Tokenizing an empty field shows the required message rather than the invalid one.
        runBlocking { component.tokenize() }
        compose.onNodeWithText(compose.activity.getString(R.string.cko_form_required)).assertIsDisplayed()
    }
}
