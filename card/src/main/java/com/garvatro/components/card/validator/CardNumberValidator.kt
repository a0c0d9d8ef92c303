package com.garvatro.components.card.validator

import com.garvatro.components.ui.model.CardScheme

/** Why a card number cannot be tokenized. */
internal sealed class CardNumberError {
    data object Required : CardNumberError()
    data object Invalid : CardNumberError()
    data class Unsupported(val scheme: CardScheme) : CardNumberError()
}

/**
 * Checks card numbers (digits only): the scheme shown by the leading digits, the number's length
 * for that scheme, the Luhn check digit and whether the merchant accepts the scheme.
 */
internal class CardNumberValidator(private val supportedSchemes: () -> List<CardScheme>) {

    /** The first error of a complete number, or null when it can be tokenized. */
    fun validate(number: String): CardNumberError? {
        if (number.isBlank()) return CardNumberError.Required
        val scheme = schemeOf(number)
        if (scheme == null || scheme == CardScheme.UNKNOWN) return CardNumberError.Invalid
        if (scheme !in supportedSchemes()) return CardNumberError.Unsupported(scheme)
        if (number.length !in lengthsOf(scheme) || !isLuhnValid(number)) return CardNumberError.Invalid
        return null
    }

    /**
     * The error to show while the number is typed: an unsupported or unknown scheme as soon as the
     * leading digits show it, a bad number once it has the longest length of its scheme.
     */
    fun validateWhileTyping(number: String): CardNumberError? {
        if (number.isEmpty()) return null
        val scheme = schemeOf(number) ?: return null
        if (scheme == CardScheme.UNKNOWN) return CardNumberError.Invalid
        if (scheme !in supportedSchemes()) return CardNumberError.Unsupported(scheme)
        return if (number.length >= lengthsOf(scheme).max()) validate(number) else null
    }

    companion object {

        /**
         * The scheme the leading digits show; null while they are too few to tell between schemes,
         * UNKNOWN when no scheme starts with them.
         */
        fun schemeOf(number: String): CardScheme? {
            val candidates = RULES.filter { it.matches(number) }
            if (candidates.isEmpty()) return if (number.isEmpty()) null else CardScheme.UNKNOWN
            if (candidates.map { it.scheme }.distinct().size == 1) return candidates.first().scheme
            // Several schemes fit: the longest complete prefix wins, unless a longer prefix could
            // still match once more digits are typed.
            val full = candidates.filter { number.length >= it.prefixLength }.maxByOrNull { it.prefixLength } ?: return null
            return full.scheme.takeIf { candidates.none { it.prefixLength > full.prefixLength } }
        }

        /** The lengths a card number of the scheme can have. */
        fun lengthsOf(scheme: CardScheme): Set<Int> = when (scheme) {
            CardScheme.VISA -> setOf(13, 16, 19)
            CardScheme.MASTERCARD -> setOf(16)
            CardScheme.AMERICAN_EXPRESS -> setOf(15)
            CardScheme.DINERS_CLUB -> (14..19).toSet()
            CardScheme.MAESTRO -> (12..19).toSet()
            else -> (16..19).toSet()
        }

        fun isLuhnValid(number: String): Boolean {
            if (number.isEmpty() || !number.all(Char::isDigit)) return false
            val sum = number.reversed().mapIndexed { index, char ->
                val digit = char.digitToInt()
                if (index % 2 == 1) (digit * 2).let { if (it > 9) it - 9 else it } else digit
            }.sum()
            return sum % 10 == 0
        }

        private class Rule(val scheme: CardScheme, val from: Int, val to: Int) {
            val prefixLength = from.toString().length

            /** True when the number starts with a prefix in from..to, or could still do so. */
            fun matches(number: String): Boolean {
                if (number.isEmpty()) return false
                val n = minOf(number.length, prefixLength)
                val divisor = POWERS[prefixLength - n]
                val head = number.take(n).toInt()
                return head in from / divisor..to / divisor
            }
        }

        private val POWERS = intArrayOf(1, 10, 100, 1_000, 10_000, 100_000, 1_000_000)

        private val RULES = listOf(
            Rule(CardScheme.VISA, 4, 4),
            Rule(CardScheme.MASTERCARD, 51, 55),
            Rule(CardScheme.MASTERCARD, 2221, 2720),
            Rule(CardScheme.AMERICAN_EXPRESS, 34, 34),
            Rule(CardScheme.AMERICAN_EXPRESS, 37, 37),
            Rule(CardScheme.DINERS_CLUB, 300, 305),
            Rule(CardScheme.DINERS_CLUB, 36, 36),
            Rule(CardScheme.DINERS_CLUB, 38, 39),
            Rule(CardScheme.JCB, 3528, 3589),
            Rule(CardScheme.DISCOVER, 6011, 6011),
            Rule(CardScheme.DISCOVER, 644, 649),
            Rule(CardScheme.DISCOVER, 65, 65),
            Rule(CardScheme.DISCOVER, 622126, 622925),
            Rule(CardScheme.UNION_PAY, 62, 62),
            Rule(CardScheme.MAESTRO, 50, 50),
            Rule(CardScheme.MAESTRO, 56, 58),
            Rule(CardScheme.MAESTRO, 6, 6),
        )
    }
}
