package com.garvatro.components.merchantstoredcards

/** Tokenizes the typed new card. */
internal suspend fun TokenizeNewCardAction(model: StoredCardViewModel) {
    // Suspends until the handler's tokenizeNewCard returns; any exception it throws reaches the
    // caller.
    model.submitHandler.tokenizeNewCard()
}
