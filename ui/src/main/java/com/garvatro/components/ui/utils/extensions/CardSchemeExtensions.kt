package com.garvatro.components.ui.utils.extensions

import com.garvatro.components.interfaces.model.CardSchemeName
import com.garvatro.components.interfaces.model.CardTypeName
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.interfaces.model.paymentsession.PaymentSession
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.ui.R
import com.garvatro.components.ui.model.CardScheme

/**
 * Normalizes a scheme name as sent by the API or configured by the merchant: trimmed, lower case,
 * with every run of spaces, dashes and underscores turned into one underscore
 * ("American Express" -> "american_express").
 */
fun String.normalizeSchemeName(): String =
    trim().lowercase().replace(SEPARATORS, "_")

/**
 * The card scheme a name stands for, or null when the name is not recognised. Case, spaces,
 * dashes and underscores do not matter, and the common short forms ("amex", "diners", "cb") are
 * understood.
 */
fun String.toCardScheme(): CardScheme? {
    val key = normalizeSchemeName().replace("_", "")
    return SCHEME_ALIASES[key]
}

/**
 * True for local schemes that are co-badged with an international one, so the card shows both
 * logos.
 */
fun CardScheme.displaysDualLogo(): Boolean = this == CardScheme.MADA || this == CardScheme.CARTES_BANCAIRES

/**
 * The scheme's name as shown to the user, or null for an unknown scheme.
 */
fun CardScheme.displayName(): String? = when (this) {
    CardScheme.VISA -> "Visa"
    CardScheme.MASTERCARD -> "Mastercard"
    CardScheme.AMERICAN_EXPRESS -> "American Express"
    CardScheme.DINERS_CLUB -> "Diners Club"
    CardScheme.DISCOVER -> "Discover"
    CardScheme.JCB -> "JCB"
    CardScheme.UNION_PAY -> "UnionPay"
    CardScheme.MAESTRO -> "Maestro"
    CardScheme.MADA -> "mada"
    CardScheme.CARTES_BANCAIRES -> "Cartes Bancaires"
    CardScheme.UNKNOWN -> null
}

/**
 * "<card type> cards are not supported", built from the localised card-type label. Null for a
 * card type that has no label (UNKNOWN).
 */
fun CardTypeName.buildNotSupportedErrorMessage(resourceProvider: ResourceProvider): String? {
    val typeLabel = when (this) {
        CardTypeName.CHARGE -> R.string.cko_card_type_charge
        CardTypeName.CREDIT -> R.string.cko_card_type_credit
        CardTypeName.DEBIT -> R.string.cko_card_type_debit
        CardTypeName.DEFERRED_DEBIT -> R.string.cko_card_type_deferred_debit
        CardTypeName.PREPAID -> R.string.cko_card_type_prepaid
        else -> return null
    }
    return resourceProvider.getString(R.string.cko_card_type_not_supported, resourceProvider.getString(typeLabel))
}

/**
 * True when the CVV is made only of digits and its length is one of allowedLengths. It checks the
 * input only.
 */
fun String.isValidCvv(allowedLengths: Set<Int>): Boolean =
    isNotEmpty() && all(Char::isDigit) && length in allowedLengths

/**
 * The card schemes a payment method accepts: the configured scheme names mapped to card schemes
 * (names that map to none are dropped). With no configuration, or no scheme list in it, every
 * known scheme is accepted.
 */
@Suppress("UNUSED_PARAMETER")
fun <T : Any> T?.getSupportedCardSchemes(
    paymentMethodName: PaymentMethodName,
    paymentSession: PaymentSession,
    cardSchemes: T.() -> List<CardSchemeName>?,
): List<CardScheme> {
    val configured = this?.cardSchemes() ?: return KNOWN_SCHEMES
    return configured.mapNotNull { CardSchemeName.displayName(it).toCardScheme() }.distinct()
}

private val SEPARATORS = Regex("[\\s_\\-]+")

private val KNOWN_SCHEMES: List<CardScheme> = CardScheme.entries.filter { it != CardScheme.UNKNOWN }

private val SCHEME_ALIASES: Map<String, CardScheme> = mapOf(
    "visa" to CardScheme.VISA,
    "mastercard" to CardScheme.MASTERCARD,
    "americanexpress" to CardScheme.AMERICAN_EXPRESS,
    "amex" to CardScheme.AMERICAN_EXPRESS,
    "dinersclub" to CardScheme.DINERS_CLUB,
    "dinersclubinternational" to CardScheme.DINERS_CLUB,
    "diners" to CardScheme.DINERS_CLUB,
    "discover" to CardScheme.DISCOVER,
    "jcb" to CardScheme.JCB,
    "unionpay" to CardScheme.UNION_PAY,
    "chinaunionpay" to CardScheme.UNION_PAY,
    "maestro" to CardScheme.MAESTRO,
    "mada" to CardScheme.MADA,
    "cartesbancaires" to CardScheme.CARTES_BANCAIRES,
    "cb" to CardScheme.CARTES_BANCAIRES,
)
