package com.garvatro.components.rememberme.model.authentication

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class CreateChallengeRequestBody(
    val type: String,
    val merchant: String,
    val email: String? = null,
    val phone: String? = null,
    @Json(name = "country_code") val countryCode: String? = null,
    val hint: String? = null,
    val ordinal: Int? = null,
)
