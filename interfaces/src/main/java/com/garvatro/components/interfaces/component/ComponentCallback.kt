package com.garvatro.components.interfaces.component

import com.garvatro.components.interfaces.api.PaymentMethodComponent
import com.garvatro.components.interfaces.error.CheckoutError

/**
 * The host's callbacks. A [handleTap] that returns false cancels the submit; a missing handler or
 * a true result lets it continue.
 */
class ComponentCallback(
    val onReady: ((PaymentMethodComponent) -> Unit)? = null,
    val onChange: ((PaymentMethodComponent) -> Unit)? = null,
    val onSubmit: ((PaymentMethodComponent) -> Unit)? = null,
    val onSuccess: ((PaymentMethodComponent, paymentId: String) -> Unit)? = null,
    val onError: ((PaymentMethodComponent, CheckoutError) -> Unit)? = null,
    val handleTap: ((PaymentMethodComponent) -> Boolean)? = null,
) {
    companion object {
        val NO_OPS = ComponentCallback()
    }
}
