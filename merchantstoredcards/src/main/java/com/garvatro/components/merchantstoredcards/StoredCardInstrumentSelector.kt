/*
 * Chooses which stored card to preselect, asking a caller-supplied availability function which
 * cards can pay.
 */
package com.garvatro.components.merchantstoredcards

import com.garvatro.components.interfaces.model.paymentsession.StoredCardInstrument
import com.garvatro.components.merchantstoredcards.model.StoredCardAvailability

internal object StoredCardInstrumentSelector {
    fun selectDefaultInstrument(
        instruments: List<StoredCardInstrument>,
        instrumentAvailability: (StoredCardInstrument) -> StoredCardAvailability,
    ): StoredCardInstrument? {
        // Cards with a null or blank reference are excluded first, and because && short-circuits,
        // availability is never asked for them.
        val payable =
            instruments.filter { instrument ->
                instrument.instrumentReference?.isNotBlank() == true && instrumentAvailability(instrument).isPayable
            }
        // A payable card with isDefault true wins. Otherwise the first payable card in list order
        // is chosen, and the result is null when none qualify.
        return payable.firstOrNull { it.isDefault == true } ?: payable.firstOrNull()
    }
}
