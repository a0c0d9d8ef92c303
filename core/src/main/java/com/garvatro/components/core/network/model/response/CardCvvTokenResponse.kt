/*
 * Holds a CVV token reply made of three required strings, read from the JSON keys expires_on,
 * token and type.
 */
package com.garvatro.components.core.network.model.response

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@StabilityInferred(parameters = 1)
@JsonClass(generateAdapter = true)
internal data class CardCvvTokenResponse(
    @Json(name = "expires_on") val expiresOn: String,
    @Json(name = "token") val token: String,
    @Json(name = "type") val type: String,
)
