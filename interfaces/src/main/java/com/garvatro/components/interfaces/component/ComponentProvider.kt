/*
 * Pairs a component name with the factory that builds that component from a PaymentMethodConfig.
 */
package com.garvatro.components.interfaces.component

import com.garvatro.components.interfaces.api.PaymentMethodComponent

/** Makes one payment method's component available under [componentName]. */
interface ComponentProvider {
    val componentName: String
    val factory: PaymentMethodComponentFactory<out PaymentMethodComponent>
}

/**
 * The out variance lets a factory of one specific component fill the factory property above.
 */
fun interface PaymentMethodComponentFactory<out T : PaymentMethodComponent> {
    fun create(config: PaymentMethodConfig): T
}
