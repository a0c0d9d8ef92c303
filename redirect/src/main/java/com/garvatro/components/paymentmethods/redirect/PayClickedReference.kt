/*
 * Wraps a BaseRedirectViewModel as a no-argument function that calls its onPayClicked when
 * invoked.
 */
package com.garvatro.components.paymentmethods.redirect

import com.garvatro.components.paymentmethods.core.BaseRedirectViewModel

internal class PayClickedReference(private val model: BaseRedirectViewModel) : () -> Unit {

    override fun invoke() {
        model.onPayClicked()
    }
}
