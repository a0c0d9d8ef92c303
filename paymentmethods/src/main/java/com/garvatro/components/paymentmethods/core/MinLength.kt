/*
 * Rejects text whose trimmed length is below min; with min 3, " ab " returns errorMessage.
 */
package com.garvatro.components.paymentmethods.core

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class MinLength(
    private val min: Int,
    private val errorMessage: String
) : FieldValidator {
    override fun validate(value: String): String? =
        if (value.trim().length < min) errorMessage else null
}
