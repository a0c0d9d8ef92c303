/*
 * Decodes a challenge reply carrying an id, an expiry time and attempt counts, with Moshi mapping
 * its snake_case JSON keys.
 */
package com.garvatro.components.rememberme.model.authentication

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * No field has a default or is nullable, so the generated adapter throws when any of the four keys
 * is missing or null.
 */
@JsonClass(generateAdapter = true)
data class CreateChallengeResponse(
    val id: String,
    @Json(name = "expires_at")
    val expiresAt: String,
    @Json(name = "attempt_count")
    val attemptCount: Int,
    @Json(name = "max_attempt_count")
    val maxAttemptCount: Int,
)
