/*
 * Holds one payment state and delivers it to the renderer's view model when invoked.
 */
package com.garvatro.components.paymentmethods.klarna

import com.garvatro.components.interfaces.model.PaymentState

internal class PaymentStateUpdater(
    private val renderer: KlarnaComponentViewRenderer,
    private val state: PaymentState,
) {
    suspend operator fun invoke() = renderer.viewModel.onPaymentStateChanged(state)
}
