package com.garvatro.components.interfaces.model

/** What is known about a card from its BIN. */
data class CardMetadata(
    val scheme: String,
    val schemeLocal: String? = null,
    val cardType: String? = null,
    val cardCategory: String? = null,
    val issuer: String? = null,
    val issuerCountry: String? = null,
    val productId: String? = null,
    val productType: String? = null,
    val bin: String,
)
