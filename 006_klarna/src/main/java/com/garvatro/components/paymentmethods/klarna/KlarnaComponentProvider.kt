package com.garvatro.components.paymentmethods.klarna

import com.garvatro.components.interfaces.component.ComponentProvider
import com.garvatro.components.interfaces.component.PaymentMethodComponentFactory

/**
 * Provides the Klarna component factory.
 */
class KlarnaComponentProvider : ComponentProvider {
    override fun getComponentName(): String = Klarna.IDENTIFIER

    override fun getFactory(): PaymentMethodComponentFactory<KlarnaComponent> = componentFactory

    /**
     * One factory per provider, and every getFactory call returns it. It builds a KlarnaComponent
     * from each PaymentMethodConfig.
     */
    private val componentFactory = PaymentMethodComponentFactory<KlarnaComponent>(::KlarnaComponent)
}
