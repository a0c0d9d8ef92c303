/*
 * Keeps the stcpay identifier string and its PaymentMethodName wrapper together.
 */
package com.garvatro.components.paymentmethods.redirect.stcpay

import com.garvatro.components.interfaces.annotations.CkoPublicApi
import com.garvatro.components.interfaces.model.PaymentMethodName

@CkoPublicApi
object StcPay {
    const val IDENTIFIER: String = "stcpay"
    /**
     * Built from IDENTIFIER, so both forms carry the same text.
     */
    val NAME: PaymentMethodName = PaymentMethodName(IDENTIFIER)
}
