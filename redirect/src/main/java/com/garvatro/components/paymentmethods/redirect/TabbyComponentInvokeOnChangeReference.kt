package com.garvatro.components.paymentmethods.redirect

import com.garvatro.components.paymentmethods.redirect.tabby.TabbyComponent

/**
 * Function class that holds a reference to TabbyComponent and calls its invokeOnChange method.
 */
internal class TabbyComponentInvokeOnChangeReference(private val component: TabbyComponent) : () -> Unit {
    /**
     * Lets the component be passed where a () -> Unit is expected. Each call triggers its change
     * handler.
     */
    override fun invoke() {
        component.invokeOnChange()
    }
}
