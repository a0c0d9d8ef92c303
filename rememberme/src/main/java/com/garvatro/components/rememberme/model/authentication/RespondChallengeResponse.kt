/*
 * Parses a challenge reply that has a success flag, an optional next challenge and an optional
 * client token.
 */
package com.garvatro.components.rememberme.model.authentication

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RespondChallengeResponse(
    val challenge: CreateChallengeResponse?,
    val success: Boolean,
    @Json(name = "client_token") val clientToken: String?
)
