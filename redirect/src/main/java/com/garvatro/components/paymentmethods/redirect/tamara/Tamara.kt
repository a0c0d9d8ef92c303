/*
 * Defines the Tamara payment method's identifier and the PaymentMethodName wrapping it, which
 * TamaraComponent passes to its base class as its name.
 */
package com.garvatro.components.paymentmethods.redirect.tamara

import com.garvatro.components.interfaces.annotations.CkoPublicApi
import com.garvatro.components.interfaces.model.PaymentMethodName

@CkoPublicApi
object Tamara {
    /**
     * TamaraComponentProvider returns this same identifier as componentName.
     */
    const val IDENTIFIER = "tamara"
    /**
     * Created once, when the object is first accessed, from IDENTIFIER.
     */
    val NAME: PaymentMethodName = PaymentMethodName(IDENTIFIER)
}
