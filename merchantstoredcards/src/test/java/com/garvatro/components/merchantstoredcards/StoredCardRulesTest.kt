/*
 * Unit tests for the rules behind the list: the availability resolver and the BIN validator. The
 * resolver checks expiry against a fixed June 2030 reference, then the accepted schemes and card
 * types. The validator moves the selection past cards whose BIN the gate rejects. It works over
 * three cards, a, b and c, where c has no BIN. Its gate rejects a chosen set of BINs, and its
 * nextPayable offers the first of a and b not yet handled.
 */
package com.garvatro.components.merchantstoredcards

import com.garvatro.components.interfaces.component.StoredCardConfiguration
import com.garvatro.components.interfaces.model.CallbackResult
import com.garvatro.components.interfaces.model.CardSchemeName
import com.garvatro.components.interfaces.model.CardTypeName
import com.garvatro.components.interfaces.model.paymentsession.StoredCardInstrument
import com.garvatro.components.merchantstoredcards.mapper.StoredCardMetadataMapper
import com.garvatro.components.merchantstoredcards.model.ExpiryReference
import com.garvatro.components.merchantstoredcards.model.StoredCardAvailabilityResolver
import com.garvatro.components.merchantstoredcards.model.StoredCardBinValidator
import com.garvatro.components.merchantstoredcards.model.StoredCardUnavailableReason
import com.garvatro.components.paymentmethods.core.savedcard.SelectedPaymentMethod
import com.garvatro.components.ui.model.CardScheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class StoredCardRulesTest {

    /**
     * The default expiry of June 2030 matches the reference month, so a default card is neither
     * expired nor refused.
     */
    private fun card(
        ref: String = "src",
        scheme: String? = "Visa",
        cardType: String? = null,
        bin: String? = "424242",
        month: Int? = 6,
        year: Int? = 2030,
    ) = StoredCardInstrument(
        instrumentReference = ref, scheme = scheme, cardType = cardType, bin = bin, expiryMonth = month, expiryYear = year,
    )

    @Test
    fun aCardExpiresAfterItsExpiryMonthAndBadDatesCountAsValid() {
        val resolver = StoredCardAvailabilityResolver(StoredCardConfiguration(), todayProvider = { ExpiryReference(2030, 6) })
        assertFalse(resolver.resolve(card(month = 6, year = 2030)).isExpired)
        assertTrue(resolver.resolve(card(month = 5, year = 2030)).isExpired)
        // Two-digit years are read in the 2000s: 6/30 counts as current, while 12/29 is before
        // June 2030.
        assertFalse(resolver.resolve(card(month = 6, year = 30)).isExpired)
        assertTrue(resolver.resolve(card(month = 12, year = 29)).isExpired)
        // Month 13, a null month and a null year are all treated as not expired rather than
        // rejected.
        assertFalse(resolver.resolve(card(month = 13, year = 2000)).isExpired)
        assertFalse(resolver.resolve(card(month = null, year = 2000)).isExpired)
        assertFalse(resolver.resolve(card(month = 1, year = null)).isExpired)
        assertTrue(resolver.resolve(card()).isPayable)
    }

    @Test
    fun onlyConfiguredSchemesAndCardTypesAreAcceptedSchemesFirst() {
        val resolver = StoredCardAvailabilityResolver(
            StoredCardConfiguration(acceptedCardSchemes = listOf(CardSchemeName.VISA), acceptedCardTypes = listOf(CardTypeName.CREDIT)),
            todayProvider = { ExpiryReference(2030, 6) },
        )
        assertNull(resolver.resolve(card(cardType = "Credit")).reason)
        // A missing scheme or card type is not grounds for refusal.
        assertNull(resolver.resolve(card(scheme = null, cardType = null)).reason)
        // "debit" in lower case still resolves to DEBIT, which is outside the accepted credit
        // type.
        assertEquals(
            StoredCardUnavailableReason.CardTypeNotSupported(CardTypeName.DEBIT),
            resolver.resolve(card(cardType = "debit")).reason,
        )
        // This Mastercard debit fails both checks, but the scheme is reported because schemes are
        // checked first.
        val refused = resolver.resolve(card(scheme = "Mastercard", cardType = "debit"))
        assertEquals(StoredCardUnavailableReason.SchemeNotSupported(CardScheme.MASTERCARD), refused.reason)
        assertFalse(refused.isPayable)
        // An unrecognised scheme name becomes UNKNOWN and is refused like any other scheme outside
        // the list.
        assertEquals(
            StoredCardUnavailableReason.SchemeNotSupported(CardScheme.UNKNOWN),
            resolver.resolve(card(scheme = "NoSuchScheme")).reason,
        )
    }

    private val validator = StoredCardBinValidator(StoredCardMetadataMapper())
    private val cards = listOf(card("a", bin = "111111"), card("b", bin = "222222"), card("c", bin = null))

    /**
     * `rejected` seeds earlier rejections. The gate turns a BIN in rejectBins into "no <bin>".
     */
    private fun validate(start: String, rejectBins: Set<String>, rejected: Map<String, String> = emptyMap()) =
        validator.execute(
            StoredCardBinValidator.Request(
                startReference = start,
                instruments = cards,
                rejectedBins = rejected,
                gate = { if (it.bin in rejectBins) CallbackResult.Rejected("no ${it.bin}") else CallbackResult.Accepted },
                nextPayable = { done -> listOf("a", "b").firstOrNull { it !in done } },
            ),
        )

    @Test
    fun theBinGateWalksToTheNextPayableCardOrToTheNewCard() {
        // With nothing rejected, the selection stays on a with an empty map and moved set to
        // false.
        assertEquals(StoredCardBinValidator.Result(emptyMap(), SelectedPaymentMethod.SavedCard("a"), false), validate("a", emptySet()))
        // a's BIN is rejected, so its message is kept and nextPayable moves the selection to b.
        assertEquals(
            StoredCardBinValidator.Result(mapOf("a" to "no 111111"), SelectedPaymentMethod.SavedCard("b"), true),
            validate("a", setOf("111111")),
        )
        // With both a and b rejected, nextPayable returns null and the selection falls to the new
        // card.
        assertEquals(
            StoredCardBinValidator.Result(mapOf("a" to "no 111111", "b" to "no 222222"), SelectedPaymentMethod.NewCard, true),
            validate("a", setOf("111111", "222222")),
        )
        // A card without a BIN never reaches the gate; an already rejected start stays as it is.
        assertEquals(SelectedPaymentMethod.SavedCard("c"), validate("c", setOf("111111")).selection)
        assertFalse(validate("a", setOf("111111"), rejected = mapOf("a" to "earlier")).moved)
    }
}
