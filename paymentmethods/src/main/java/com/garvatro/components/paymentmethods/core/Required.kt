/*
 * Rejects empty or whitespace-only text, since isBlank covers both without trimming first.
 */
package com.garvatro.components.paymentmethods.core

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class Required(
    private val errorMessage: String
) : FieldValidator {
    override fun validate(value: String): String? =
        if (value.isBlank()) errorMessage else null
}
