package com.garvatro.components.paymentmethods.redirect

import com.garvatro.components.paymentmethods.redirect.stcpay.StcPayComponent

/**
 * Function class that holds a reference to StcPayComponent and calls its invokeOnChange method.
 */
internal class StcPayComponentInvokeOnChangeReference(private val component: StcPayComponent) : () -> Unit {
    /**
     * Lets the component be passed where a () -> Unit is expected. Each call triggers its change
     * handler.
     */
    override fun invoke() {
        component.invokeOnChange()
    }
}
