package com.garvatro.components.merchantstoredcards

import com.garvatro.components.interfaces.model.paymentsession.StoredCardInstrument

/** State for the merchant stored card component. */
data class StoredCardViewState(
    val phase: StoredCardPhase,
    val instruments: List<StoredCardInstrument>,
    val rejectedBins: Map<String, String> = emptyMap(),
    val savedCardsHidden: Boolean = false,
)
