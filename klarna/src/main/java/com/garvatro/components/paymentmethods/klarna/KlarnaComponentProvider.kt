package com.garvatro.components.paymentmethods.klarna

import com.garvatro.components.interfaces.component.ComponentProvider
import com.garvatro.components.interfaces.component.PaymentMethodComponentFactory

/**
 * Provides the Klarna component factory.
 */
class KlarnaComponentProvider : ComponentProvider {
    override val componentName: String = Klarna.IDENTIFIER

    override val factory: PaymentMethodComponentFactory<KlarnaComponent> get() = componentFactory

    /**
     * One factory per provider, and every read of factory returns it. It builds a KlarnaComponent
     * from each PaymentMethodConfig.
     */
    private val componentFactory = PaymentMethodComponentFactory<KlarnaComponent>(::KlarnaComponent)
}
