package com.garvatro.components.card.network

import com.squareup.moshi.Json

/** The error body of the API; every field may be absent. */
internal data class ErrorResponse(
    @Json(name = "request_id") val requestId: String? = null,
    @Json(name = "error_type") val errorType: String? = null,
    @Json(name = "error_codes") val errorCodes: List<String>? = null,
)
