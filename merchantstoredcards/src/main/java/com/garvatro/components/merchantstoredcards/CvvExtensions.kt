/*
 * Extension functions on StoredCardViewModel decide whether an instrument needs a CVV and fetch
 * its CVV input component, both by passing the instrument's global and local scheme to the model's
 * cvvComponents.
 */
package com.garvatro.components.merchantstoredcards

import com.garvatro.components.interfaces.api.TokenizableComponent
import com.garvatro.components.interfaces.component.CardCvvTokenizeResult
import com.garvatro.components.interfaces.model.paymentsession.StoredCardInstrument

/**
 * CVV helpers for [StoredCardViewModel], looking up card rows in the current state.
 */

internal fun StoredCardViewModel.requiresCvv(instrument: StoredCardInstrument): Boolean =
    cvvComponents.requiresCvv(instrument.scheme, instrument.schemeLocal)

internal fun StoredCardViewModel.cvvComponentFor(
    instrumentReference: String,
): TokenizableComponent<CardCvvTokenizeResult>? {
    // Returns null if no instrument in the current state has this reference; the first match wins
    // if references repeat.
    val instrument = state.value.instruments.firstOrNull {
        it.instrumentReference == instrumentReference
    } ?: return null
    // The callback reads onChange each time it fires, so a null listener is skipped.
    return cvvComponents.componentFor(
        id = instrumentReference,
        globalScheme = instrument.scheme,
        localScheme = instrument.schemeLocal,
        onChange = { onChange?.invoke() },
    )
}
