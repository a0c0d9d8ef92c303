/*
 * Holds the constant test tag string for the Klarna pay button.
 */
package com.garvatro.components.paymentmethods.klarna.utils

object TestTags {
    const val KLARNA_PAY_BUTTON = "klarna_button_pay"
}
