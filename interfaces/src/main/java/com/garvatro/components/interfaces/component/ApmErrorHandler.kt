package com.garvatro.components.interfaces.component

import com.garvatro.components.interfaces.api.PaymentMethodComponent
import com.garvatro.components.interfaces.error.CheckoutError

/** Receives the errors of alternative payment methods; they are reported, not thrown. */
fun interface ApmErrorHandler {
    fun onError(component: PaymentMethodComponent, error: CheckoutError)
}
