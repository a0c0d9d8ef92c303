/*
 * Holds no state of its own. Each write replaces the value of the MutableStateFlow it was given,
 * so whoever collects that flow sees the new PaymentState, and current reads the same value back.
 */
package com.garvatro.components.core.common.components

import com.garvatro.components.interfaces.model.PaymentState
import kotlinx.coroutines.flow.MutableStateFlow

/** Writes the payment state that the components of one payment session show. */
internal class PaymentProgress(private val state: MutableStateFlow<PaymentState>) {
    val current: PaymentState get() = state.value

    fun writeInProgress() { state.value = PaymentState.InProgress }

    fun writeDefault() { state.value = PaymentState.Default }

    fun writeCompleted() { state.value = PaymentState.Completed }

    /**
     * The display message goes first and the server's raw reason second, matching the order that
     * PaymentState.Declined takes them.
     */
    fun writeDeclined(message: String, reason: String?) { state.value = PaymentState.Declined(message, reason) }
}
