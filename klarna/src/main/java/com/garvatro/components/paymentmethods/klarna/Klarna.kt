package com.garvatro.components.paymentmethods.klarna

import com.garvatro.components.interfaces.annotations.CkoPublicApi
import com.garvatro.components.interfaces.component.PaymentMethodConfiguration
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.paymentmethods.klarna.configuration.CheckoutKlarnaTheme

@CkoPublicApi
object Klarna {
    /**
     * Klarna.IDENTIFIER is the component name that KlarnaComponentProvider reports, and NAME wraps
     * the same string, so the two always match.
     */
    const val IDENTIFIER = "klarna"

    val NAME = PaymentMethodName(IDENTIFIER)

    /**
     * Configuration for the Klarna payment method.
     *
     * @property theme The theme to apply to the Klarna payment view.
     */
    @CkoPublicApi
    data class Configuration(
        val theme: CheckoutKlarnaTheme = CheckoutKlarnaTheme.LIGHT
    ) : PaymentMethodConfiguration
}
