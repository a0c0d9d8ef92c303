package com.garvatro.components.card.network

import com.squareup.moshi.Json

/** The body of a card tokenization: {"type":"card","token_data":{...}}. */
internal data class CardTokenPayload(
    @Json(name = "token_data") val tokenData: CardTokenData,
    @Json(name = "type") val type: String = "card",
)

/** cvv is left out when the form does not ask for it. */
internal data class CardTokenData(
    @Json(name = "number") val number: String,
    @Json(name = "expiry_month") val expiryMonth: Int,
    @Json(name = "expiry_year") val expiryYear: Int,
    @Json(name = "cvv") val cvv: String? = null,
)
