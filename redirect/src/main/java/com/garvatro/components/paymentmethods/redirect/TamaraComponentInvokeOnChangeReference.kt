package com.garvatro.components.paymentmethods.redirect

import com.garvatro.components.paymentmethods.redirect.tamara.TamaraComponent

/**
 * Function class that holds a reference to TamaraComponent and calls its invokeOnChange method.
 */
internal class TamaraComponentInvokeOnChangeReference(private val component: TamaraComponent) : () -> Unit {
    /**
     * Lets the component be passed where a () -> Unit is expected. Each call triggers its change
     * handler.
     */
    override fun invoke() {
        component.invokeOnChange()
    }
}
