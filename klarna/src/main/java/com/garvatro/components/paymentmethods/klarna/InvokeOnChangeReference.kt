/*
 * Wraps a Klarna component as a no-argument function that calls its invokeOnChange.
 */
package com.garvatro.components.paymentmethods.klarna

internal class InvokeOnChangeReference(private val component: KlarnaComponent) : () -> Unit {
    override operator fun invoke() = component.invokeOnChange()
}
