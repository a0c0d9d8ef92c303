/*
 * Checks a CVV string against allowed lengths, which are always limited to the unknown scheme's
 * lengths.
 */
package com.garvatro.components.cardcvv.validator

import com.garvatro.components.ui.model.CardScheme
import com.garvatro.components.ui.utils.extensions.isValidCvv

internal class CardCvvValidator(
    requestedLengths: Set<Int> = defaultLengths,
) {
    /**
     * Requested lengths outside the defaults are dropped. If none are left, for example after an
     * empty request, every default length is allowed.
     */
    val allowedLengths: Set<Int> = requestedLengths
        .intersect(defaultLengths)
        .takeIf { it.isNotEmpty() }
        ?: defaultLengths

    fun isValid(cvv: String): Boolean = cvv.isValidCvv(allowedLengths)

    internal companion object {
        private val defaultLengths: Set<Int> = CardScheme.UNKNOWN.cvvLength

        val SUPPORTED_LENGTHS: Set<Int> get() = defaultLengths
    }
}
