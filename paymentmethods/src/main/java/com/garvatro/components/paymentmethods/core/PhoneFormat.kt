/*
 * Validates a phone number after trimming, so leading or trailing spaces never cause an error, and
 * blank input passes.
 */
package com.garvatro.components.paymentmethods.core

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class PhoneFormat(
    private val errorMessage: String,
    private val regex: Regex = defaultRegex
) : FieldValidator {

    companion object {
        // Digits only, 6 to 15 of them
        private val defaultRegex = Regex("^\\d{6,15}$")
    }

    override fun validate(value: String): String? {
        val trimmed = value.trim()
        // With the default regex, " 0123456 " passes but "+12345" fails, because the plus is not a
        // digit.
        return if (trimmed.isBlank() || regex.matches(trimmed)) null else errorMessage
    }
}
