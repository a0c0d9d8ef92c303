package com.garvatro.components.merchantstoredcards.model

import com.garvatro.components.interfaces.component.StoredCardConfiguration
import com.garvatro.components.interfaces.model.CardSchemeName
import com.garvatro.components.interfaces.model.CardTypeName
import com.garvatro.components.interfaces.model.paymentsession.StoredCardInstrument
import com.garvatro.components.merchantstoredcards.ExpiryReferenceProvider
import com.garvatro.components.ui.model.CardScheme
import com.garvatro.components.ui.utils.extensions.toCardScheme

/**
 * Resolves [StoredCardAvailability] for each instrument from the merchant's configuration.
 * Scheme and card type constraints apply only when the merchant configured them; otherwise instruments stay available.
 */
internal class StoredCardAvailabilityResolver(
  configuration: StoredCardConfiguration,
  todayProvider: () -> ExpiryReference = ExpiryReferenceProvider(ExpiryReference.Companion),
) {
  /**
   * Today is read once, at construction. A resolver that outlives a month boundary keeps comparing
   * against the earlier month.
   */
  private val today = todayProvider()
  /**
   * Configured schemes that do not map to a CardScheme are dropped. If none map, the list is empty
   * and scheme filtering is off.
   */
  private val acceptedSchemes: List<CardScheme> =
    configuration.acceptedCardSchemes?.mapNotNull { CardSchemeName.displayName(it).toCardScheme() }.orEmpty()
  private val acceptedCardTypes: List<CardTypeName> = configuration.acceptedCardTypes.orEmpty()

  fun resolve(instrument: StoredCardInstrument): StoredCardAvailability {
    return StoredCardAvailability(
      isExpired = isExpired(instrument),
      reason = resolveIssuerIncompatibility(instrument),
    )
  }

  /**
   * Returns the scheme or card type constraint that makes [instrument] not payable, or null if it is fully supported.
   * Only filters against constraints the merchant actually configured.
   */
  private fun resolveIssuerIncompatibility(instrument: StoredCardInstrument): StoredCardUnavailableReason? {
    val scheme = instrument.scheme?.takeIf { it.isNotBlank() }
    // A missing or blank instrument scheme skips the check instead of failing it. The card type
    // check below works the same way.
    if (acceptedSchemes.isNotEmpty() && scheme != null) {
      // An unrecognised instrument scheme becomes UNKNOWN, which fails unless UNKNOWN is among the
      // accepted schemes.
      val resolvedScheme = scheme.toCardScheme() ?: CardScheme.UNKNOWN
      if (resolvedScheme !in acceptedSchemes) {
        // Schemes are checked before card types, so when both fail only the scheme reason is
        // reported.
        return StoredCardUnavailableReason.SchemeNotSupported(resolvedScheme)
      }
    }
    val cardType = instrument.cardType?.takeIf { it.isNotBlank() }
    if (acceptedCardTypes.isNotEmpty() && cardType != null) {
      val resolvedCardType = CardTypeName.fromString(cardType)
      if (resolvedCardType !in acceptedCardTypes) {
        return StoredCardUnavailableReason.CardTypeNotSupported(resolvedCardType)
      }
    }
    return null
  }

  private fun isExpired(instrument: StoredCardInstrument): Boolean {
    val month = instrument.expiryMonth ?: return false
    // A missing or out-of-range month, or a missing year, counts as not expired.
    if (month !in MONTH_RANGE) return false
    val year = instrument.expiryYear?.toInt() ?: return false
    // Two-digit years are taken to be in the 2000s.
    val fullYear = if (year in TWO_DIGIT_YEAR_RANGE) year + CENTURY else year
    // The card stays valid through its expiry month. For example, year 30 becomes 2030. With today
    // at year 2030 and month 6, expiry month 6 is valid and month 5 is expired.
    return fullYear < today.year || (fullYear == today.year && month < today.month)
  }

  private companion object {
    val MONTH_RANGE = 1..12
    val TWO_DIGIT_YEAR_RANGE = 0..99
    const val CENTURY = 2000
  }
}
