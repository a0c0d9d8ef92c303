/*
 * Tag strings by which UI tests find the card form's fields and pay button.
 */
package com.garvatro.components.card.utils

object TestTags {
    const val CARD_NUMBER_INPUT = "card_number_input"
    const val CARD_EXPIRY_INPUT = "card_expiry_input"
    const val CARD_CVV_INPUT = "card_cvv_input"
    const val CARD_PAY_BUTTON = "card_pay_button"
}
