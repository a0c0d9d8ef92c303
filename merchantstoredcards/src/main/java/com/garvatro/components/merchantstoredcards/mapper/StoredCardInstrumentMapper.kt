/*
 * Turns each stored card instrument into a saved-card row, asking the availability function once
 * per instrument and filling logos, labels and flags from the shared styles. The row's click
 * action reuses that availability result and forwards to the optional click callback, while the
 * CVV flag comes from a separate predicate that defaults to false.
 */
package com.garvatro.components.merchantstoredcards.mapper

import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.interfaces.model.paymentsession.StoredCardInstrument
import com.garvatro.components.merchantstoredcards.model.StoredCardAvailability
import com.garvatro.components.merchantstoredcards.model.StoredCardRowStyles
import com.garvatro.components.paymentmethods.core.savedcard.model.SavedCardRowItem
import com.garvatro.components.paymentmethods.core.savedcard.model.SchemeImageStyle
import com.garvatro.components.ui.model.style.base.ImageStyle
import com.garvatro.components.ui.utils.extensions.displaysDualLogo
import com.garvatro.components.ui.utils.extensions.toCardScheme

/**
 * Maps the domain [StoredCardInstrument] to the UI-layer [SavedCardRowItem].
 * A row click is forwarded to [onRowClick] only when the instrument is payable.
 */
internal class StoredCardInstrumentMapper(
  private val styles: StoredCardRowStyles,
  private val instrumentAvailability: (StoredCardInstrument) -> StoredCardAvailability,
  private val requiresCvv: (StoredCardInstrument) -> Boolean = { false },
  private val onRowClick: ((StoredCardInstrument) -> Unit)? = null,
) : Mapper<StoredCardInstrument, SavedCardRowItem> {
  override fun map(from: StoredCardInstrument): SavedCardRowItem {
    // Computed once and captured by the action lambda below, so a later click is judged by the
    // state at mapping time, not by a fresh check.
    val availability = instrumentAvailability(from)
    // Used twice: the main logo falls back to the new-card image when this is null or has no
    // image, and a dual-logo local scheme equal to it gets no second logo.
    val scheme = from.scheme?.toCardScheme()
    return SavedCardRowItem(
      id = from.instrumentReference ?: "",
      bin = from.bin,
      scheme = SchemeImageStyle(
        item = scheme?.imageId?.let { ImageStyle(drawableId = it) }
          ?: styles.newCardImageStyle,
        localIcon = from.schemeLocal?.toCardScheme()
          ?.takeIf { it.displaysDualLogo() && it != scheme }
          ?.let { local -> local.imageId?.let { ImageStyle(drawableId = it) } },
      ),
      isDefault = from.isDefault == true,
      isUnavailable = !availability.isSupported,
      isExpired = availability.isExpired,
      expiredLabel = styles.expiredLabelItem(),
      defaultLabel = styles.defaultLabelItem(),
      title = styles.cardNumberItem(from.last4),
      infoImage = styles.infoImageStyle,
      unavailableLabel = styles.unavailableLabelItem(availability.reason),
      action = {
        if (availability.isPayable) {
          // Clicks on non-payable rows, or with no callback set, do nothing.
          onRowClick?.invoke(from)
        }
      },
      requiresCvv = requiresCvv(from),
    )
  }
}
