package com.garvatro.components.paymentmethods.core

import androidx.annotation.RestrictTo
import androidx.core.util.PatternsCompat

/** Email format validator. Blank values are not checked here and pass. */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class EmailFormat(private val errorMessage: String) : FieldValidator {
    /**
     * Whitespace-only values pass. Any other value must match the whole pattern, because matches()
     * checks the full string.
     */
    override fun validate(value: String): String? =
        if (value.isNotBlank() && !PatternsCompat.EMAIL_ADDRESS.matcher(value).matches()) {
            errorMessage
        } else {
            null
        }
}
