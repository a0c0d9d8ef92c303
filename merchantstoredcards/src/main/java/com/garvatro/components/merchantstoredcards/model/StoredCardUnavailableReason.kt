package com.garvatro.components.merchantstoredcards.model

import com.garvatro.components.interfaces.model.CardTypeName
import com.garvatro.components.ui.model.CardScheme

/**
 * Reason why a stored card is currently not available for payment.
 */
sealed interface StoredCardUnavailableReason {

    /**
     * The card type isn't supported.
     */
    data class CardTypeNotSupported(
        val cardType: CardTypeName?,
    ) : StoredCardUnavailableReason

    /** The card's scheme isn't supported. */
    data class SchemeNotSupported(val scheme: CardScheme) : StoredCardUnavailableReason

    /** The card's BIN was rejected. */
    data class BinRejected(val message: String?) : StoredCardUnavailableReason
}
