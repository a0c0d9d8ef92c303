package com.garvatro.components.interfaces.model

import com.squareup.moshi.Json

/** Body of the merchant-token answer: a card token for a saved card, with its details. */
data class TokenDetailsResponse(
    val token: String,
    val type: String? = null,
    @Json(name = "expires_on") val expiresOn: String? = null,
    val scheme: String? = null,
    val bin: String? = null,
    val last4: String? = null,
    @Json(name = "expiry_month") val expiryMonth: Int? = null,
    @Json(name = "expiry_year") val expiryYear: Int? = null,
)

/** A saved card's token, as handed to the host for payment. */
data class TokenDetails(
    val token: String,
    val expiresOn: String? = null,
    val scheme: String? = null,
    val bin: String? = null,
    val last4: String? = null,
    val expiryMonth: Int? = null,
    val expiryYear: Int? = null,
)
