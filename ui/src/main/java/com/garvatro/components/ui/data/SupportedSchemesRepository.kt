package com.garvatro.components.ui.data

import com.garvatro.components.interfaces.model.ComponentName
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.ui.model.CardScheme

/**
 * The card schemes the card form accepts. They come from two sources: the merchant's card
 * configuration and the configuration inherited from remember me. The remember-me list applies
 * while remember me is the current component, the card list otherwise.
 */
class SupportedSchemesRepository(
    private val cardSchemes: List<CardScheme>,
    private val rememberMeSchemes: List<CardScheme>,
    private val currentComponent: () -> ComponentName?,
) {
    val supportedSchemes: List<CardScheme>
        get() = if (currentComponent() == PaymentMethodName.rememberMe) rememberMeSchemes else cardSchemes
}
