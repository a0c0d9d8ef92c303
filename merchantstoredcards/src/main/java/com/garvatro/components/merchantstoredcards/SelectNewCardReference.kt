package com.garvatro.components.merchantstoredcards

/** A function object that selects the new-card row; it holds a reference to the model. */
internal class SelectNewCardReference(
    @JvmField val model: StoredCardViewModel,
) : () -> Unit {
    override fun invoke() = model.selectNewCard()
}
