/*
 * Registers TabbyComponent under Tabby.IDENTIFIER; its factory builds each component by calling
 * the TabbyComponent constructor with a PaymentMethodConfig.
 */
package com.garvatro.components.paymentmethods.redirect.tabby

import com.garvatro.components.interfaces.component.ComponentProvider
import com.garvatro.components.interfaces.component.PaymentMethodComponentFactory

class TabbyComponentProvider : ComponentProvider {

    override val componentName = Tabby.IDENTIFIER

    override val factory: PaymentMethodComponentFactory<TabbyComponent> =
        PaymentMethodComponentFactory(::TabbyComponent)
}
