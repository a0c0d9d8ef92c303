package com.garvatro.components.ui.data

import com.garvatro.components.interfaces.model.ComponentName
import com.garvatro.components.interfaces.model.DisplayCvvConfiguration
import com.garvatro.components.interfaces.model.PaymentMethodName

/**
 * Whether the card form shows its CVV field: the remember-me setting while remember me is the
 * current component, the card setting otherwise.
 */
class DisplayCvvRepository(
    private val cardDisplayCvv: DisplayCvvConfiguration,
    private val rememberMeDisplayCvv: DisplayCvvConfiguration,
    private val currentComponent: () -> ComponentName?,
) {
    val displayCvv: DisplayCvvConfiguration
        get() = if (currentComponent() == PaymentMethodName.rememberMe) rememberMeDisplayCvv else cardDisplayCvv
}
