/*
 * Holds the chosen payment method in Compose state, so composables that read selected or
 * isSelected recompose when it changes. select always replaces the choice, while selectInitial
 * sets one only when none exists yet.
 */
package com.garvatro.components.paymentmethods.core.savedcard

import androidx.annotation.RestrictTo
import androidx.compose.runtime.mutableStateOf
import com.garvatro.components.interfaces.model.ComponentName

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class PaymentMethodSelection {
    private val selectedMethodState = mutableStateOf<SelectedPaymentMethod?>(null)

    val selected: SelectedPaymentMethod?
        get() = selectedMethodState.value

    fun select(
        selectedPaymentMethod: SelectedPaymentMethod
    ) {
        selectedMethodState.value = selectedPaymentMethod
    }

    fun selectInitial(
        selectedPaymentMethod: SelectedPaymentMethod
    ) {
        if (selectedMethodState.value == null) {
            selectedMethodState.value = selectedPaymentMethod
        }
    }

    /**
     * Returns false when nothing is selected or the choice is not a Method, because the cast then
     * yields null.
     */
    fun isSelected(name: ComponentName): Boolean {
        val method = selectedMethodState.value as? SelectedPaymentMethod.Method
        return method?.name == name
    }

}
