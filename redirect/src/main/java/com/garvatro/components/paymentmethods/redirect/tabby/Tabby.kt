/*
 * Holds the tabby key as the IDENTIFIER string and as NAME, the same string wrapped in
 * PaymentMethodName.
 */
package com.garvatro.components.paymentmethods.redirect.tabby

import com.garvatro.components.interfaces.annotations.CkoPublicApi
import com.garvatro.components.interfaces.model.PaymentMethodName

@CkoPublicApi
object Tabby {
    const val IDENTIFIER = "tabby"

    val NAME = PaymentMethodName(IDENTIFIER)
}
