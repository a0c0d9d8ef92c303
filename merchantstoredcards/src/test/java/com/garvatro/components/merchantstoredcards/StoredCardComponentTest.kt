/*
 * Drives the stored-card component end to end under Robolectric. Each test builds it through the
 * factory with four saved cards: a default Visa, a Mastercard, an expired Visa and an Amex. The
 * configuration accepts only Visa and Mastercard, the view is mounted on the activity, and the
 * test then works the Compose UI by text and test tag. A fake submit handler and callbacks record
 * what reaches them, and a CVV factory builds real CardCvvComponents and keeps them. So the
 * assertions check both what is on screen and what the component handed over. Setting
 * `paymentState` moves the component through payment outcomes such as a decline.
 */
package com.garvatro.components.merchantstoredcards

import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.unit.LayoutDirection
import com.garvatro.components.cardcvv.CardCvvComponent
import com.garvatro.components.cardcvv.utils.TestTags
import com.garvatro.components.interfaces.api.TokenizableComponent
import com.garvatro.components.interfaces.component.CardCvvComponentCallback
import com.garvatro.components.interfaces.component.CardCvvComponentFactory
import com.garvatro.components.interfaces.component.CardCvvConfiguration
import com.garvatro.components.interfaces.component.CardCvvTokenizeHandler
import com.garvatro.components.interfaces.component.CardCvvTokenizeResult
import com.garvatro.components.interfaces.component.StoredCardConfiguration
import com.garvatro.components.interfaces.component.StoredCardSubmitHandler
import com.garvatro.components.interfaces.model.CallbackResult
import com.garvatro.components.interfaces.model.CardCvvComponentConfig
import com.garvatro.components.interfaces.model.CardSchemeName
import com.garvatro.components.interfaces.model.ComponentName
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.model.paymentsession.StoredCardInstrument
import com.garvatro.components.merchantstoredcards.model.StoredCardCallbacks
import com.garvatro.components.merchantstoredcards.model.StoredCardConsentGate
import com.garvatro.components.merchantstoredcards.model.StoredCardConsentResult
import com.garvatro.components.merchantstoredcards.model.StoredCardSlots
import com.garvatro.components.ui.utils.extensions.toCardScheme
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
// Tall enough for the whole list to be on screen.
@Config(qualifiers = "w411dp-h1600dp")
class StoredCardComponentTest {

    /**
     * show() uses this rule's activity both as the component's context and as the host whose
     * content view is replaced.
     */
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * Tests compare the whole list, so both order and count matter. For example, one selection
     * after load must give exactly ["ready", "change"].
     */
    private val events = mutableListOf<String>()
    /**
     * Each payment is stored as a four-element list in the handler's parameter order: reference,
     * BIN, CVV component and authorization. The pay test destructures it in that order.
     */
    private val payments = mutableListOf<List<Any?>>()
    /**
     * Filled in creation order by cvvFactory. After a CVV is typed on the default row, the pay
     * test expects exactly one entry here.
     */
    private val cvvComponents = mutableListOf<TokenizableComponent<CardCvvTokenizeResult>>()
    /**
     * Starts at Default. Assigning a new value, such as a decline, is how a test shows the
     * component a payment result.
     */
    private val paymentState = MutableStateFlow<PaymentState>(PaymentState.Default)

    /**
     * isDefault makes this the card the collapsed list shows first, and the one that pays when no
     * other row is chosen.
     */
    private val visa = card("src_visa", "Visa", "4242", "424242", isDefault = true)
    private val mastercard = card("src_mc", "Mastercard", "4444", "555555")
    /**
     * Expiry year 2020 makes this card expired, so its row shows the expired pill and ignores
     * clicks.
     */
    private val expired = card("src_old", "Visa", "1111", "411111", year = 2020)
    /**
     * American Express is not among the schemes accepted in show(), so this row carries a scheme
     * refusal.
     */
    private val amex = card("src_amex", "American Express", "0005", "378282")

    /**
     * Expiry month is always 1, and the default year of 2099 keeps a card from expiring.
     */
    private fun card(ref: String, scheme: String, last4: String, bin: String, isDefault: Boolean = false, year: Int = 2099) =
        StoredCardInstrument(
            instrumentReference = ref, scheme = scheme, last4 = last4, bin = bin, isDefault = isDefault,
            expiryMonth = 1, expiryYear = year,
        )

    /** Does what core's handler does with the CVV: an invalid one is tokenized to show its errors. */
    private val handler = object : StoredCardSubmitHandler {
        // Recorded with its authorization, so a refused gate is visible as the absence of a "new
        // card auth…" entry.
        override suspend fun submitNewCard(consumerAuthorization: String?) { events += "new card $consumerAuthorization" }
        override suspend fun showNewCardFormErrors() { events += "new card errors" }
        override suspend fun tokenizeNewCard() = Unit
        override suspend fun submitPayment(
            instrumentReference: String?,
            bin: String?,
            cvvComponent: TokenizableComponent<CardCvvTokenizeResult>?,
            consumerAuthorization: String?,
        ) {
            // An invalid CVV is tokenized only to make the CVV field show its errors. Nothing is
            // recorded, which is why an empty CVV leaves `payments` empty.
            if (cvvComponent != null && !cvvComponent.isValid()) {
                cvvComponent.tokenize()
                return
            }
            payments += listOf(instrumentReference, bin, cvvComponent, consumerAuthorization)
        }
    }

    /**
     * Turns the stored and local scheme names into card schemes for each CVV component and
     * forwards the CVV's change callback. The tokenizer returns "tok_" plus the entered value, so
     * "123" becomes "tok_123".
     */
    private val cvvFactory = CardCvvComponentFactory { stored, local, onChange ->
        CardCvvComponent(
            CardCvvComponentConfig(
                cvvConfiguration = ComponentName.CardCvv(
                    CardCvvConfiguration(callback = CardCvvComponentCallback(onChange = { onChange() })),
                ),
                context = compose.activity,
                locale = Locale.UK,
                translation = null,
                appearance = null,
                handlerProvider = CardCvvTokenizeHandler { CardCvvTokenizeResult.Success("tok_$it") },
                layoutDirection = LayoutDirection.Ltr,
            ),
            stored?.toCardScheme(),
            local?.toCardScheme(),
        ).also { cvvComponents += it }
    }

    /**
     * The default callbacks record "ready" and "change". Both consent gates are null unless a test
     * passes one.
     */
    private fun show(
        callbacks: StoredCardCallbacks = StoredCardCallbacks(onReady = { events += "ready" }, onChange = { events += "change" }),
        storedGate: StoredCardConsentGate? = null,
        newCardGate: StoredCardConsentGate? = null,
    ): StoredCardComponent {
        val component = StoredCardComponentFactory().create(
            context = compose.activity,
            instruments = listOf(visa, mastercard, expired, amex),
            configuration = StoredCardConfiguration(acceptedCardSchemes = listOf(CardSchemeName.VISA, CardSchemeName.MASTERCARD)),
            slots = StoredCardSlots(newCardView = { Text("New card form") }),
            callbacks = callbacks,
            submitHandler = handler,
            paymentStateFlow = paymentState,
            cvvComponentFactory = cvvFactory,
            storedCardRowConsentGate = storedGate,
            newCardRowConsentGate = newCardGate,
        )
        // The view is created and attached on the UI thread because it touches the activity's view
        // tree.
        compose.runOnUiThread {
            val container = FrameLayout(compose.activity)
            compose.activity.setContentView(container)
            container.addView(component.provideView(container))
        }
        // Waits for composition and its effects to settle, so "ready" and the BIN checks are done
        // before any assertion.
        compose.waitForIdle()
        return component
    }

    /**
     * Builds the row title from the same string resource the component uses, so lookups follow the
     * resource's format rather than a literal.
     */
    private fun masked(last4: String) = compose.activity.getString(R.string.cko_stored_card_number_mask, last4)

    /**
     * One flag drives both the submission result and the validity check. The authorization is
     * passed through unchanged.
     */
    private fun gate(proceed: Boolean, authorization: String?) =
        StoredCardConsentGate(
            validateForSubmission = { StoredCardConsentResult(proceed, authorization) },
            isValid = { proceed },
        )

    @Test
    fun listsTheSavedCardsWithTheirAvailabilityAndSelectsOne() {
        val component = show()
        // onReady fires once on load, and nothing else fires before any interaction.
        assertEquals(listOf("ready"), events)
        // Collapsed to the default card.
        compose.onNodeWithText(masked("4242")).assertIsDisplayed()
        compose.onNodeWithText(masked("4444")).assertDoesNotExist()

        // The Change button expands the collapsed list into every card plus the new-card row.
        compose.onNodeWithText(compose.activity.getString(com.garvatro.components.paymentmethods.R.string.cko_change)).performClick()
        compose.onNodeWithText(masked("4444")).assertIsDisplayed()
        compose.onNodeWithText(compose.activity.getString(R.string.cko_stored_card_use_a_new_card)).assertIsDisplayed()
        // The expired card carries its pill, the Amex card the scheme it is refused for.
        compose.onNodeWithText(masked("1111")).assertIsDisplayed()
        compose.onNodeWithText(compose.activity.getString(com.garvatro.components.paymentmethods.R.string.cko_tag_expired))
            .assertIsDisplayed()
        // Matched as a substring because the refusal text contains the scheme name among other
        // words.
        compose.onNodeWithText("American Express", substring = true).assertIsDisplayed()

        // Choosing a payable card fires onChange exactly once.
        compose.onNodeWithText(masked("4444")).performClick()
        assertEquals(listOf("ready", "change"), events)
        // A disabled row cannot be chosen.
        compose.onNodeWithText(masked("1111")).performClick()
        assertEquals(listOf("ready", "change"), events)
        // The click on the expired row left the earlier Mastercard selection in place.
        assertEquals("src_mc", component.viewModel.selectedId)
    }

    @Test
    fun theBinGateMovesTheSelectionToTheNextPayableCard() {
        // The BIN gate rejects the default Visa's BIN, so the selection should move past it before
        // anything is clicked.
        show(callbacks = StoredCardCallbacks(onCardBinChanged = { metadata ->
            if (metadata.bin == "424242") CallbackResult.Rejected("Visa cards are not taken here") else CallbackResult.Accepted
        }))
        // Mastercard is the next payable card after the rejected Visa, so the collapsed list now
        // shows it.
        compose.onNodeWithText(masked("4444")).assertIsDisplayed()
        compose.onNodeWithText(compose.activity.getString(com.garvatro.components.paymentmethods.R.string.cko_change)).performClick()
        // The rejection message is shown on the Visa row once the list is expanded.
        compose.onNodeWithText("Visa cards are not taken here").assertIsDisplayed()
    }

    @Test
    fun payWithAnEmptyCvvShowsTheCvvErrorAndDoesNotSubmit() {
        show()
        // The default Visa row needs a CVV, so its CVV input is on screen from the start.
        compose.onNodeWithTag(TestTags.CVV_INPUT).assertIsDisplayed()
        compose.onNodeWithTag("stored_card_pay_button").performClick()
        assertTrue(payments.isEmpty())
        // The required-field error comes from the CVV component tokenizing an empty value inside
        // the handler.
        compose.onNodeWithText(compose.activity.getString(com.garvatro.components.ui.R.string.cko_form_required))
            .assertIsDisplayed()
    }

    @Test
    fun payWithASavedCardHandsItsReferenceBinAndCvvToTheSubmitHandler() {
        show(storedGate = gate(proceed = true, authorization = "auth_1"))
        compose.onNodeWithTag(TestTags.CVV_INPUT).performTextInput("123")
        compose.onNodeWithTag("stored_card_pay_button").performClick()

        val (reference, bin, cvv, authorization) = payments.single()
        assertEquals("src_visa", reference)
        assertEquals("424242", bin)
        // This must be the very instance the factory built, not a copy, because the caller
        // tokenizes it after submission.
        assertSame(cvvComponents.single(), cvv)
        assertEquals("auth_1", authorization)
        // Tokenizing the handed-over component yields the entered CVV through the factory's
        // tokenizer.
        assertEquals(CardCvvTokenizeResult.Success("tok_123"), runBlocking { cvvComponents.single().tokenize() })

        // A decline is shown on the row that paid.
        paymentState.value = PaymentState.Declined("Card declined")
        // The decline error is tagged on the pay button of the row that submitted.
        compose.onNodeWithTag("stored_card_pay_button_error").assertIsDisplayed()
    }

    @Test
    fun aRefusedConsentStopsTheSavedCardPayment() {
        show(storedGate = gate(proceed = false, authorization = null))
        compose.onNodeWithTag(TestTags.CVV_INPUT).performTextInput("123")
        compose.onNodeWithTag("stored_card_pay_button").performClick()
        // Even with a valid CVV, a refused gate stops submitPayment from being reached.
        assertTrue(payments.isEmpty())
    }

    @Test
    fun useANewCardShowsTheFormAndPaysThroughTheHandler() {
        show(newCardGate = gate(proceed = true, authorization = "auth_new"))
        compose.onNodeWithText(compose.activity.getString(com.garvatro.components.paymentmethods.R.string.cko_change)).performClick()
        // Expanding the list alone does not show the new-card slot. Only selecting its row does.
        compose.onNodeWithText("New card form").assertDoesNotExist()

        compose.onNodeWithText(compose.activity.getString(R.string.cko_stored_card_use_a_new_card)).performClick()
        compose.onNodeWithText("New card form").assertIsDisplayed()
        // The new-card row has no CVV field, so paying goes through the new-card gate instead.
        compose.onNodeWithTag(TestTags.CVV_INPUT).assertDoesNotExist()
        compose.onNodeWithTag("stored_card_pay_button").performClick()
        // "change" comes from selecting the new-card row, then the gate's authorization reaches
        // submitNewCard.
        assertEquals(listOf("ready", "change", "new card auth_new"), events)
    }

    @Test
    fun aRefusedNewCardConsentShowsTheFormErrorsInstead() {
        show(newCardGate = gate(proceed = false, authorization = null))
        compose.onNodeWithText(compose.activity.getString(com.garvatro.components.paymentmethods.R.string.cko_change)).performClick()
        compose.onNodeWithText(compose.activity.getString(R.string.cko_stored_card_use_a_new_card)).performClick()
        compose.onNodeWithTag("stored_card_pay_button").performClick()
        assertFalse(events.any { it.startsWith("new card auth") })
        // A refused gate leads to showNewCardFormErrors, which is the last event recorded.
        assertEquals("new card errors", events.last())
    }
}
