/*
 * Requires the whole value to match regex, but blank input passes, so emptiness must be checked
 * separately, such as by Required.
 */
package com.garvatro.components.paymentmethods.core

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class Pattern(
    private val regex: Regex,
    private val errorMessage: String
) : FieldValidator {
    override fun validate(value: String): String? =
        if (value.isBlank() || regex.matches(value)) null else errorMessage
}
