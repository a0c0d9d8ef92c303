/*
 * Tests the Tamara component under Robolectric. Paying with an empty phone number shows the
 * required error and submits nothing. Once a number is entered, paying submits it as the
 * customer's phone.
 */
package com.garvatro.components.paymentmethods.redirect.tamara

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.garvatro.components.paymentmethods.redirect.RecordingHandlers
import com.garvatro.components.paymentmethods.redirect.show
import com.garvatro.components.paymentmethods.redirect.testConfig
import com.garvatro.components.ui.R as UiR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TamaraComponentTest {

    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun paysWithThePhoneNumber() {
        val handlers = RecordingHandlers()
        val provider = TamaraComponentProvider()
        // Checks that the provider's componentName equals Tamara.IDENTIFIER before the component
        // is built with fresh recording handlers.
        assertEquals(Tamara.IDENTIFIER, provider.componentName)
        compose.show(provider.factory.create(testConfig(compose.activity, handlers, Tamara.IDENTIFIER)))

        compose.onNodeWithTag("apm_button_pay").performClick()
        compose.onNodeWithText(compose.activity.getString(UiR.string.cko_form_required)).assertIsDisplayed()
        assertTrue(handlers.submitted.isEmpty())

        compose.onNodeWithTag(TamaraViewModel.KEY_PHONE_NUMBER).performTextInput("501234567")
        compose.onNodeWithTag("apm_button_pay").performClick()
        compose.waitForIdle()
        // Only the national number was typed, so country code 966 comes from the default country.
        val phone = mapOf("country_code" to "966", "number" to "501234567")
        assertEquals(listOf(mapOf("customer" to mapOf("phone" to phone))), handlers.submitted)
    }
}
