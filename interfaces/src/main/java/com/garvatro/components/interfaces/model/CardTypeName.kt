package com.garvatro.components.interfaces.model

enum class CardTypeName {
    CREDIT,
    DEBIT,
    PREPAID,
    CHARGE,
    DEFERRED_DEBIT,
    UNKNOWN;

    companion object {
        /** Case, spaces and hyphens are ignored ("Deferred Debit" is DEFERRED_DEBIT); anything else is UNKNOWN. */
        fun fromString(value: String): CardTypeName {
            val key = value.trim().uppercase().replace(' ', '_').replace('-', '_')
            return entries.firstOrNull { it.name == key } ?: UNKNOWN
        }
    }
}
