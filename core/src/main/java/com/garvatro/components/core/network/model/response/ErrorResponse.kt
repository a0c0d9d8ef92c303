package com.garvatro.components.core.network.model.response

import com.squareup.moshi.Json

/** The API's error body; every field may be missing. */
data class ErrorResponse(
    @Json(name = "request_id") val requestId: String? = null,
    @Json(name = "error_type") val errorType: String? = null,
    @Json(name = "error_codes") val errorCodes: List<String>? = null,
)
