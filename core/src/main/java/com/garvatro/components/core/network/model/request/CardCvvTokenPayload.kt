package com.garvatro.components.core.network.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * CVV token payload wrapper.
 */
@JsonClass(generateAdapter = true)
data class CardCvvTokenPayload(
    @Json(name = "token_data")
    val tokenData: CardCvvTokenData,
    @Json(name = "type")
    val type: String = "cvv"
)
