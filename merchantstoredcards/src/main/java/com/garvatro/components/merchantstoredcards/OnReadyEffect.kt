package com.garvatro.components.merchantstoredcards

import kotlinx.coroutines.CoroutineScope

// Tells the merchant that the component is shown, through the component's onReady callback.
internal class OnReadyEffect(
    private val renderer: StoredCardComponentViewRenderer,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (renderer as? StoredCardComponent)?.callbacks?.onReady?.invoke()
    }
}
