package com.garvatro.components.paymentmethods.klarna.configuration

import com.garvatro.components.interfaces.annotations.CkoPublicApi

/**
 * The theme of the Klarna payment view, set through [com.garvatro.components.paymentmethods.klarna.Klarna.Configuration].
 */
@CkoPublicApi
enum class CheckoutKlarnaTheme {
    LIGHT,
    DARK,
}
