/*
 * Exposes the view model's baseAvailability check as a plain function value, so code expecting a
 * (StoredCardInstrument) -> StoredCardAvailability can call it.
 */
package com.garvatro.components.merchantstoredcards

import com.garvatro.components.interfaces.model.paymentsession.StoredCardInstrument
import com.garvatro.components.merchantstoredcards.model.StoredCardAvailability

internal class BaseAvailabilityReference(
    @JvmField val model: StoredCardViewModel,
) : Function1<StoredCardInstrument, StoredCardAvailability> {
    override fun invoke(instrument: StoredCardInstrument): StoredCardAvailability =
        model.baseAvailability(instrument = instrument)
}
