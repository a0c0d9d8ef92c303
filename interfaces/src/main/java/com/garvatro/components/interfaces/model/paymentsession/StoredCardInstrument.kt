package com.garvatro.components.interfaces.model.paymentsession

/** A card the merchant stored for the customer. */
data class StoredCardInstrument(
    val instrumentReference: String? = null,
    val scheme: String? = null,
    val schemeLocal: String? = null,
    val isDefault: Boolean? = null,
    val bin: String? = null,
    val last4: String? = null,
    val cardType: String? = null,
    val cardCategory: String? = null,
    val issuer: String? = null,
    val issuerCountry: String? = null,
    val productId: String? = null,
    val productType: String? = null,
    val expiryMonth: Int? = null,
    val expiryYear: Int? = null,
)
