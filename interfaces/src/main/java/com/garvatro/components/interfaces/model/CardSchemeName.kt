package com.garvatro.components.interfaces.model

/** Card schemes a merchant can accept. */
enum class CardSchemeName(private val display: String) {
    VISA("Visa"),
    MASTERCARD("Mastercard"),
    AMERICAN_EXPRESS("American Express"),
    DINERS_CLUB("Diners Club"),
    DISCOVER("Discover"),
    JCB("JCB"),
    MADA("mada"),
    MAESTRO("Maestro"),
    UNION_PAY("UnionPay"),
    CARTES_BANCAIRES("Cartes Bancaires");

    companion object {
        /** The scheme's usual written name, e.g. "American Express". */
        fun displayName(name: CardSchemeName): String = name.display
    }
}
