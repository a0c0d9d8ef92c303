package com.garvatro.components.merchantstoredcards

import kotlinx.coroutines.CoroutineScope

// Runs the given block and clears the view model's processing flag once it ends, also on failure.
internal class ProcessingFlagLambda(
    private val block: suspend () -> Unit,
    private val model: StoredCardViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            block()
        } finally {
            // The finally block also runs on coroutine cancellation, so the flag clears then too.
            model.isProcessing.set(false)
        }
    }
}
