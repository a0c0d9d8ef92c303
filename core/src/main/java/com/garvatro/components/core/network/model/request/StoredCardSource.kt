package com.garvatro.components.core.network.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Stored-card source: a required `instrument_reference` plus an optional `cvv` token.
 */
@JsonClass(generateAdapter = true)
data class StoredCardSource(
    @Json(name = "instrument_reference")
    val instrumentReference: String,
    @Json(name = "cvv")
    val cvvToken: String? = null,
)
