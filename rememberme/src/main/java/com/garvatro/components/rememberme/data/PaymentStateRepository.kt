package com.garvatro.components.rememberme.data

import com.garvatro.components.interfaces.model.PaymentState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The host's payment state, as the wallet's pay button shows it. */
internal class PaymentStateRepository(private val paymentStateFlow: MutableStateFlow<PaymentState>) {
    val state: StateFlow<PaymentState> get() = paymentStateFlow

    fun update(state: PaymentState) {
        paymentStateFlow.value = state
    }
}
