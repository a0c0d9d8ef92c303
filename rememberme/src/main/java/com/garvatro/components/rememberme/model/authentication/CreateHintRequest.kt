/*
 * Request model for creating a hint, carrying the hint type and optional contact fields; Moshi
 * generates its adapter.
 */
package com.garvatro.components.rememberme.model.authentication

import com.garvatro.components.interfaces.model.rememberme.HintType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateHintRequest(
    val type: HintType,
    val email: String? = null,
    val phone: String? = null,
    @Json(name = "country_code")
    val countryCode: String? = null,
)
