/*
 * Calls the view model's optional change callback and does nothing when none is set.
 */
package com.garvatro.components.paymentmethods.klarna

internal class OnChangeNotifier(private val viewModel: KlarnaViewModel) {
    suspend operator fun invoke() {
        viewModel.onChange?.invoke()
    }
}
