package com.garvatro.components.core.network.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * CVV token payload data.
 */
@JsonClass(generateAdapter = true)
data class CardCvvTokenData(
    @Json(name = "cvv")
    val cvv: String
)
