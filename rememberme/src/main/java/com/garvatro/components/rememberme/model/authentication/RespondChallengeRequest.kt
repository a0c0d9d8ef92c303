package com.garvatro.components.rememberme.model.authentication

import com.squareup.moshi.JsonClass

/**
 * The response is required and may not be null in JSON.
 */
@JsonClass(generateAdapter = true)
data class RespondChallengeRequest(
    val response: String
)
