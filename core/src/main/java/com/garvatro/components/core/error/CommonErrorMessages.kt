/*
 * Prefixes a detail text to form the CVV tokenization failure message.
 */
package com.garvatro.components.core.error

internal object CommonErrorMessages {
    fun buildCvvTokenizeRequestFailedErrorMessage(detail: String): String =
        "CVV tokenization request failed: $detail"
}
