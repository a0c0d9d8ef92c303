package com.garvatro.components.insight.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The error part of a log event: the kind of error ([name]), its code and message, and for
 * request errors the request's [details].
 */
@JsonClass(generateAdapter = true) public data class ErrorDetails(
  public val name: String,
  public val message: String,
  public val code: String? = null,
  @Json(name = "stack_trace") public val stackTrace: String? = null,
  public val details: Details? = null
) {
  /**
   * All four may be absent or null.
   */
  @JsonClass(generateAdapter = true) public data class Details(
    public val type: String? = null,
    @Json(name = "request_error_codes") public val requestErrorCodes: List<String>? = null,
    @Json(name = "request_id") public val requestId: String? = null,
    public val status: Int? = null
  )
}
