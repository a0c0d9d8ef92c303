package com.garvatro.components.merchantstoredcards

/** A function object that shows every card; it holds a reference to the model. */
internal class ExpandReference(
    @JvmField val model: StoredCardViewModel,
) : () -> Unit {
    override fun invoke() = model.expand()
}
