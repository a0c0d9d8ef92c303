/*
 * Builds card metadata from a stored instrument by copying its scheme, type, issuer and product
 * fields, but only when the instrument carries a usable BIN.
 */
package com.garvatro.components.merchantstoredcards.mapper

import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.interfaces.model.CardMetadata
import com.garvatro.components.interfaces.model.paymentsession.StoredCardInstrument

/** Maps a [StoredCardInstrument] to [CardMetadata]; returns null when the instrument has no BIN. */
internal class StoredCardMetadataMapper : Mapper<StoredCardInstrument, CardMetadata?> {
  override fun map(from: StoredCardInstrument): CardMetadata? {
    // A null, empty or whitespace-only BIN returns null, so "  " yields no metadata at all instead
    // of metadata with a blank BIN.
    val bin = from.bin?.takeUnless { it.isBlank() } ?: return null
    return CardMetadata(
      scheme = from.scheme ?: "",
      schemeLocal = from.schemeLocal,
      cardType = from.cardType,
      cardCategory = from.cardCategory,
      issuer = from.issuer,
      issuerCountry = from.issuerCountry,
      productId = from.productId,
      productType = from.productType,
      bin = bin,
    )
  }
}
