package com.garvatro.components.card.validator

import java.time.YearMonth

/** Why an expiry date cannot be tokenized. */
internal enum class ExpiryDateError { REQUIRED, INVALID, IN_PAST }

/**
 * Checks expiry dates typed as MM/YY: a month from 01 to 12, in this month or later.
 */
internal class ExpiryDateValidator(private val now: () -> YearMonth = YearMonth::now) {

    fun validate(text: String): ExpiryDateError? {
        val digits = text.filter(Char::isDigit)
        if (digits.isEmpty()) return ExpiryDateError.REQUIRED
        val expiry = parse(digits) ?: return ExpiryDateError.INVALID
        return if (expiry < now()) ExpiryDateError.IN_PAST else null
    }

    /** While typing: a bad month as soon as two digits show it, the whole check once the date is complete. */
    fun validateWhileTyping(text: String): ExpiryDateError? {
        val digits = text.filter(Char::isDigit)
        return when {
            digits.length >= 4 -> validate(text)
            digits.length >= 2 && digits.take(2).toInt() !in 1..12 -> ExpiryDateError.INVALID
            else -> null
        }
    }

    companion object {
        /** The month that "MMYY" stands for, or null when it is not a date. */
        fun parse(digits: String): YearMonth? {
            if (digits.length != 4) return null
            val month = digits.take(2).toInt()
            if (month !in 1..12) return null
            return YearMonth.of(2000 + digits.drop(2).toInt(), month)
        }

        /** "1230" and "12/30" are shown as "12/30"; the slash comes once a third digit is typed. */
        fun format(text: String): String {
            val digits = text.filter(Char::isDigit).take(4)
            return if (digits.length > 2) digits.take(2) + "/" + digits.drop(2) else digits
        }
    }
}
