/*
 * Checks the card helpers: CVV validation against allowed lengths, mapping scheme names to
 * CardScheme, choosing supported schemes from a configured list or all known ones, and masking
 * phone numbers.
 */
package com.garvatro.components.ui.utils.extensions

import com.garvatro.components.interfaces.model.CardSchemeName
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.interfaces.model.paymentsession.PaymentSession
import com.garvatro.components.ui.model.CardScheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class CardSchemeExtensionsTest {

    @Test
    fun cvvIsValidOnlyForDigitsOfAnAllowedLength() {
        // A CVV passes only when it is all digits and its length is in the allowed set; an empty
        // string or an empty set fails.
        assertTrue("123".isValidCvv(setOf(3, 4)))
        assertTrue("1234".isValidCvv(setOf(4)))
        assertFalse("1234".isValidCvv(setOf(3)))
        assertFalse("12a".isValidCvv(setOf(3)))
        assertFalse("".isValidCvv(setOf(3, 4)))
        assertFalse("123".isValidCvv(emptySet()))
    }

    @Test
    fun schemeNamesFromTheApiAndTheConfigurationMapToSchemes() {
        // Display names map directly, a padded abbreviation maps after normalizeSchemeName,
        // underscore and hyphen forms are accepted, and an unrecognised name gives null.
        assertEquals(CardScheme.AMERICAN_EXPRESS, "American Express".toCardScheme())
        assertEquals(CardScheme.AMERICAN_EXPRESS, " AMEX ".normalizeSchemeName().toCardScheme())
        assertEquals(CardScheme.UNION_PAY, "union_pay".toCardScheme())
        assertEquals(CardScheme.CARTES_BANCAIRES, "cartes-bancaires".toCardScheme())
        assertNull("unknown scheme".toCardScheme())
        // Every configurable scheme name maps to a card scheme.
        CardSchemeName.entries.forEach { assertTrue(it.name, CardSchemeName.displayName(it).toCardScheme() != null) }
        // AMERICAN_EXPRESS accepts only four digits, while UNKNOWN accepts three or four.
        assertEquals(setOf(4), CardScheme.AMERICAN_EXPRESS.cvvLength)
        assertEquals(setOf(3, 4), CardScheme.UNKNOWN.cvvLength)
    }

    @Test
    fun supportedSchemesAreTheConfiguredOnesOrAllKnownOnes() {
        val session = PaymentSession("ps_1")
        val configured: List<CardSchemeName>? = listOf(CardSchemeName.VISA, CardSchemeName.MADA)
        // A configured list comes back as the matching schemes in the same order; with null, every
        // CardScheme except UNKNOWN is returned.
        assertEquals(
            listOf(CardScheme.VISA, CardScheme.MADA),
            configured.getSupportedCardSchemes(PaymentMethodName.card, session) { this },
        )
        val none: List<CardSchemeName>? = null
        val all = none.getSupportedCardSchemes(PaymentMethodName.card, session) { this }
        assertFalse(CardScheme.UNKNOWN in all)
        assertEquals(CardScheme.entries.size - 1, all.size)
    }

    @Test
    fun maskedPhoneNumberKeepsTwoDigitsAtEachEnd() {
        // Spaces are dropped and a matching leading code is removed before masking. "05 1234 12"
        // becomes "05123412", and its middle four digits are starred. "+966501234512" loses "+966"
        // and leaves nine digits, five of them starred. "1234" has no middle to hide, so it stays
        // as it is.
        assertEquals("05****12", Utils.maskPhoneNumber("966", "05 1234 12"))
        assertEquals("50*****12", Utils.maskPhoneNumber("+966", "+966501234512"))
        assertEquals("1234", Utils.maskPhoneNumber("966", "1234"))
    }
}
