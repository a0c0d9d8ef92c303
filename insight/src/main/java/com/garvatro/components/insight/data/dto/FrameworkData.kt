/*
 * Framework name and version, with optional free-form details that default to null.
 */
package com.garvatro.components.insight.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) public data class FrameworkData(
  public val name: String,
  public val version: String,
  public val details: Map<String, Any>? = null
)
