package com.garvatro.components.core

import com.garvatro.components.core.common.components.StoredCardSubmitHandlerFactory
import com.garvatro.components.interfaces.model.PaymentState
import kotlinx.coroutines.CoroutineScope

/**
 * Runs the new card's action. Progress was set before launch; it is reset afterwards unless a
 * payment that the action started is still being submitted or has ended the payment.
 */
internal class NewCardSubmitCoroutine(
    private val factory: StoredCardSubmitHandlerFactory,
    private val onValid: suspend () -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            onValid()
        } finally {
            if (!factory.isSubmitting() && factory.progress.current == PaymentState.InProgress) factory.progress.writeDefault()
        }
    }
}
