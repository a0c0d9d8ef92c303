/*
 * Holds a partner's session id and client token, both optional and defaulting to null when the
 * JSON omits them.
 */
package com.garvatro.components.core.network.model.response

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@StabilityInferred(parameters = 1)
@JsonClass(generateAdapter = true)
data class PartnerMetadata(
    @Json(name = "session_id") val sessionId: String? = null,
    @Json(name = "client_token") val clientToken: String? = null,
)
