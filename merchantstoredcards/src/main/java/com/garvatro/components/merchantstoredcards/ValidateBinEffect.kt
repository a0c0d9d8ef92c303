package com.garvatro.components.merchantstoredcards

import kotlinx.coroutines.CoroutineScope

// Runs the opening card's BIN validation once the list is composed.
internal class ValidateBinEffect(
    private val renderer: StoredCardComponentViewRenderer,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        renderer.viewModel.onComposed()
    }
}
