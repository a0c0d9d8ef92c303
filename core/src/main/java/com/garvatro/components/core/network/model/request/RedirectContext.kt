/*
 * Holds a redirect's scheme, host and app identifier; Moshi writes the identifier as
 * app_identifier.
 */
package com.garvatro.components.core.network.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RedirectContext(
    val scheme: String,
    val host: String,
    @Json(name = "app_identifier") val appIdentifier: String,
)
