package com.garvatro.components.merchantstoredcards

/** What the stored-card list shows: the default card alone, or every card. */
enum class StoredCardPhase {
    DEFAULT,
    ALL_CARDS,
}
