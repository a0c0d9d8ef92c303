package com.garvatro.components.cardcvv.utils

/**
 * Tests find the CVV field by this tag, so renaming it breaks them.
 */
object TestTags {
    // Test tag for the CVV input field
    const val CVV_INPUT = "card_cvv_input"
}
