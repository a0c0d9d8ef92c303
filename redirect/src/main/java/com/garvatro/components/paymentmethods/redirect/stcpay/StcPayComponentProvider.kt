/*
 * Pairs the stcpay identifier with a factory that builds StcPayComponent from its constructor
 * reference.
 */
package com.garvatro.components.paymentmethods.redirect.stcpay

import com.garvatro.components.interfaces.component.ComponentProvider
import com.garvatro.components.interfaces.component.PaymentMethodComponentFactory

/**
 * Component provider for [StcPayComponent].
 */
class StcPayComponentProvider : ComponentProvider {
    /**
     * Reuses StcPay.IDENTIFIER, so the provider and payment method names stay identical.
     */
    override val componentName: String = StcPay.IDENTIFIER

    /**
     * The factory creates components through the StcPayComponent constructor reference.
     */
    override val factory: PaymentMethodComponentFactory<StcPayComponent> = PaymentMethodComponentFactory(
        ::StcPayComponent
    )
}
