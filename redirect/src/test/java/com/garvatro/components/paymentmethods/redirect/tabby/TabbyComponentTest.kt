/*
 * Tests the Tabby form end to end under Robolectric. It needs a name, an email and a phone number
 * with a selectable country, and submits them as one customer map. The first test checks the ready
 * and change callbacks, the validation messages, the country picker and the payload. The second
 * shows that prefilled details hide their fields, that an invalid prefilled email stays editable
 * and reports its error, and that a Declined payment state shows its reason.
 */
package com.garvatro.components.paymentmethods.redirect.tabby

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.garvatro.components.interfaces.component.PaymentMethodDetails
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.model.PhoneNetworkEntity
import com.garvatro.components.paymentmethods.redirect.RecordingHandlers
import com.garvatro.components.paymentmethods.redirect.show
import com.garvatro.components.paymentmethods.redirect.testConfig
import com.garvatro.components.ui.R as UiR
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TabbyComponentTest {

    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun paysWithNameEmailAndPhoneOfThePickedCountry() {
        val handlers = RecordingHandlers()
        val events = mutableListOf<String>()
        val provider = TabbyComponentProvider()
        assertEquals(Tabby.IDENTIFIER, provider.componentName)
        // onReady and onChange append to events. Showing the component fires ready exactly once
        // and fires no change.
        val config = testConfig(compose.activity, handlers, Tabby.IDENTIFIER, onReady = { events += "ready" }, onChange = { events += "change" })
        val component = provider.factory.create(config)
        compose.show(component)
        assertEquals(listOf("ready"), events)

        compose.onNodeWithTag("apm_button_pay").performClick()
        // An empty form gives one required error each for the name, the email and the phone.
        compose.onAllNodesWithText(compose.activity.getString(UiR.string.cko_form_required)).assertCountEquals(3)

        compose.onNodeWithTag(TabbyViewModel.KEY_NAME).performTextInput("Ali Hassan")
        // The email has no "@", so it fails validation and blocks the submit. Typing into the
        // fields has already fired the change callback.
        compose.onNodeWithTag(TabbyViewModel.KEY_EMAIL).performTextInput("ali.example.com")
        compose.onNodeWithTag(TabbyViewModel.KEY_PHONE_NUMBER).performTextInput("501234567")
        compose.onNodeWithTag("apm_button_pay").performClick()
        compose.onNodeWithText(compose.activity.getString(UiR.string.cko_form_email_invalid)).assertIsDisplayed()
        assertTrue(handlers.submitted.isEmpty())
        assertTrue("change" in events)

        // The default country is SA, +966. Picking the AE row switches the code to +971, and the
        // typed number stays as it is.
        compose.onNodeWithText("SA +966").assertIsDisplayed()
        compose.onNodeWithTag("${TabbyViewModel.KEY_PHONE_NUMBER}_country").performClick()
        compose.onNodeWithTag("country_picker_row_AE").performClick()
        compose.onNodeWithText("AE +971").assertIsDisplayed()

        compose.onNodeWithTag(TabbyViewModel.KEY_EMAIL).performTextReplacement("ali@example.com")
        compose.onNodeWithTag("apm_button_pay").performClick()
        compose.waitForIdle()
        // The country code is sent without its plus sign, and the number is sent as typed.
        val phone = mapOf("country_code" to "971", "number" to "501234567")
        val customer = mapOf("name" to "Ali Hassan", "email" to "ali@example.com", "phone" to phone)
        assertEquals(listOf(mapOf("customer" to customer)), handlers.submitted)
    }

    @Test
    fun prefilledCustomerIsSentWithoutItsFieldsAndADeclineShowsItsReason() {
        val handlers = RecordingHandlers()
        val paymentState = MutableStateFlow<PaymentState>(PaymentState.Default)
        val prefill = PaymentMethodDetails(name = "Ali Hassan", email = "not-an-email", phone = PhoneNetworkEntity("501234567", "+971"))
        compose.show(TabbyComponentProvider().factory.create(testConfig(compose.activity, handlers, Tabby.IDENTIFIER, paymentState, prefill)))

        // The prefilled name and phone hide their fields. The email field stays because the
        // prefilled value is invalid, and its error shows without any tap.
        compose.onNodeWithTag(TabbyViewModel.KEY_NAME).assertDoesNotExist()
        compose.onNodeWithTag(TabbyViewModel.KEY_PHONE_NUMBER).assertDoesNotExist()
        compose.onNodeWithText(compose.activity.getString(UiR.string.cko_form_email_invalid)).assertIsDisplayed()
        compose.onNodeWithTag(TabbyViewModel.KEY_EMAIL).performTextReplacement("ali@example.com")
        compose.onNodeWithTag("apm_button_pay").performClick()
        compose.waitForIdle()
        // The prefilled phone code "+971" is sent as "971", beside the email the test entered.
        val phone = mapOf("country_code" to "971", "number" to "501234567")
        val customer = mapOf("name" to "Ali Hassan", "email" to "ali@example.com", "phone" to phone)
        assertEquals(listOf(mapOf("customer" to customer)), handlers.submitted)

        paymentState.value = PaymentState.Declined("Card declined")
        // The decline reason is shown as given. No explicit wait is needed because Compose test
        // finders wait for idle before they look up nodes.
        compose.onNodeWithText("Card declined").assertIsDisplayed()
    }
}
