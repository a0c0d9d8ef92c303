/*
 * Starts loading the payment context on the renderer's view model as a suspending call.
 */
package com.garvatro.components.paymentmethods.klarna

internal class PaymentContextLoader(private val renderer: KlarnaComponentViewRenderer) {
    suspend operator fun invoke() = renderer.viewModel.loadPaymentContext()
}
