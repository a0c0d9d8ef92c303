/*
 * Checks one text value, returning an error message, or null when valid.
 */
package com.garvatro.components.paymentmethods.core

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
interface FieldValidator {
    fun validate(value: String): String?
}
