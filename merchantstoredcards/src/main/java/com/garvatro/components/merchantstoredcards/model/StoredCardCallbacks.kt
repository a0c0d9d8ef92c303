package com.garvatro.components.merchantstoredcards.model

import androidx.annotation.RestrictTo
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.model.CallbackResult
import com.garvatro.components.interfaces.model.CardMetadata

/**
 * Merchant callbacks for the stored-card component.
 *
 * [onCardBinChanged] receives a card's metadata and decides whether it may be used.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
data class StoredCardCallbacks(
    val onReady: (() -> Unit)? = null,
    val onChange: (() -> Unit)? = null,
    val onError: ((CheckoutError) -> Unit)? = null,
    val onCardBinChanged: ((CardMetadata) -> CallbackResult)? = null
)
