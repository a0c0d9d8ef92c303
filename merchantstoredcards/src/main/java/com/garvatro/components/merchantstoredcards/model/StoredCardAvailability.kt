package com.garvatro.components.merchantstoredcards.model

/**
 * Whether a stored card can be used: a card is supported when nothing rejects it, and payable when
 * it is also not expired.
 */
internal data class StoredCardAvailability(
    val isExpired: Boolean,
    val reason: StoredCardUnavailableReason?,
) {
    val isSupported: Boolean get() = reason == null
    val isPayable: Boolean get() = isSupported && !isExpired
}
