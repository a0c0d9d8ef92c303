package com.garvatro.components.insight.data.dto

import com.squareup.moshi.JsonClass

/**
 * One batch, the body of one logs request.
 */
@JsonClass(generateAdapter = true) public data class Events(
  public val events: List<EventData>
)
