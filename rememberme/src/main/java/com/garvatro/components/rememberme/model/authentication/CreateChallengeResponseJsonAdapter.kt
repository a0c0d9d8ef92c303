/*
 * Reads and writes CreateChallengeResponse as JSON with Moshi. fromJson gathers the four keys into
 * nullable locals and constructs the response only when all are present and non-null, so every
 * field is required. toJson writes them back under the same snake_case names.
 */
package com.garvatro.components.rememberme.model.authentication

import com.garvatro.components.rememberme.MoshiAdapterLookup
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

internal class CreateChallengeResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreateChallengeResponse>() {
  private val options: JsonReader.Options =
    JsonReader.Options.of(
      "id",
      "expires_at",
      "attempt_count",
      "max_attempt_count",
    )

  private val stringAdapter: JsonAdapter<String> =
    MoshiAdapterLookup.adapter(moshi, String::class.java, "id", "adapter(...)")

  /**
   * Primitive int adapter shared by attempt_count and max_attempt_count; neither value gets a
   * range check.
   */
  private val intAdapter: JsonAdapter<Int> =
    MoshiAdapterLookup.adapter(moshi, Int::class.javaPrimitiveType!!, "attemptCount", "adapter(...)")

  /**
   * Gives a fixed label naming the model type.
   */
  override fun toString(): String {
    return buildString(45) {
      append("GeneratedJsonAdapter(")
      append("CreateChallengeResponse")
      append(')')
    }
  }

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): CreateChallengeResponse {
    var id: String? = null
    var expiresAt: String? = null
    var attemptCount: Int? = null
    var maxAttemptCount: Int? = null
    reader.beginObject()
    // Keys may come in any order; unknown keys are skipped and a repeated key keeps its last
    // value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader)
          // An explicit JSON null is rejected at once, naming both the Kotlin property and the
          // JSON key.
          if (id == null) {
              throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          expiresAt = stringAdapter.fromJson(reader)
          if (expiresAt == null) {
              throw Util.unexpectedNull("expiresAt", "expires_at", reader)
          }
        }
        2 -> {
          attemptCount = intAdapter.fromJson(reader)
          if (attemptCount == null) {
              throw Util.unexpectedNull("attemptCount", "attempt_count", reader)
          }
        }
        3 -> {
          maxAttemptCount = intAdapter.fromJson(reader)
          if (maxAttemptCount == null) {
              throw Util.unexpectedNull("maxAttemptCount", "max_attempt_count", reader)
          }
        }
      }
    }
    reader.endObject()
    // Any value still null here means its key never appeared, so missingProperty is thrown.
    // Example: an object with only id, expires_at and attempt_count fails on maxAttemptCount.
    return CreateChallengeResponse(
      id = id ?: throw Util.missingProperty("id", "id", reader),
      expiresAt = expiresAt ?: throw Util.missingProperty("expiresAt", "expires_at", reader),
      attemptCount = attemptCount ?: throw Util.missingProperty("attemptCount", "attempt_count",
          reader),
      maxAttemptCount = maxAttemptCount ?: throw Util.missingProperty("maxAttemptCount",
          "max_attempt_count", reader)
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: CreateChallengeResponse?) {
    // The caller must wrap nullable values with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("expires_at")
    stringAdapter.toJson(writer, value_.expiresAt)
    writer.name("attempt_count")
    intAdapter.toJson(writer, value_.attemptCount)
    writer.name("max_attempt_count")
    intAdapter.toJson(writer, value_.maxAttemptCount)
    writer.endObject()
  }
}
