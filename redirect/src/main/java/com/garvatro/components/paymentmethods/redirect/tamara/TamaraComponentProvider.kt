/*
 * Registers the Tamara component under Tamara.IDENTIFIER and supplies a factory that builds a
 * TamaraComponent from a payment method config through its constructor.
 */
package com.garvatro.components.paymentmethods.redirect.tamara

import com.garvatro.components.interfaces.component.ComponentProvider
import com.garvatro.components.interfaces.component.PaymentMethodComponentFactory

class TamaraComponentProvider : ComponentProvider {

    override val componentName: String
        get() = Tamara.IDENTIFIER

    override val factory: PaymentMethodComponentFactory<TamaraComponent> =
        PaymentMethodComponentFactory(::TamaraComponent)
}
