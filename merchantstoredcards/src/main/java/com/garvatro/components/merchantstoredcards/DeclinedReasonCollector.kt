package com.garvatro.components.merchantstoredcards

import com.garvatro.components.interfaces.model.PaymentState
import kotlinx.coroutines.flow.FlowCollector

// Forwards the view model's decline message for Declined states and `null` for every other state.
internal class DeclinedReasonCollector(
    private val downstream: FlowCollector<String?>,
    private val model: StoredCardViewModel,
) : FlowCollector<PaymentState> {
    override suspend fun emit(value: PaymentState) {
        // Reads the message when each state arrives. A message that changes later reaches
        // downstream only with the next state.
        val message = model.declineMessage.value
        downstream.emit(if (value is PaymentState.Declined) message else null)
    }
}
