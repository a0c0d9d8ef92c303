/*
 * Forwards a pay-button press to the component's view model as a suspending call.
 */
package com.garvatro.components.paymentmethods.klarna

internal class PayButtonClickAction(private val component: KlarnaComponent) {
    suspend operator fun invoke() = component.viewModel.onPayButtonClicked()
}
