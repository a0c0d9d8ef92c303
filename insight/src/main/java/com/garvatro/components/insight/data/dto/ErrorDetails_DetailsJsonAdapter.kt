/*
 * Reads and writes ErrorDetails.Details as a JSON object with the keys type, request_error_codes,
 * request_id and status, each read as nullable. fromJson records which keys appeared in a bit
 * mask. When all four appeared, it calls the constructor directly. Otherwise it calls a reflected
 * default-arguments constructor, cached in constructorRef, and passes the mask so the missing ones
 * take their declared defaults. toJson writes the four fields in that same order.
 */
package com.garvatro.components.insight.data.dto

import com.garvatro.components.insight.MoshiAdapters
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ErrorDetails_DetailsJsonAdapter(moshi: Moshi) :
    JsonAdapter<ErrorDetails.Details>() {
  /**
   * selectName returns the index 0 to 3 of these names for fromJson's when branches, or -1 for any
   * name not listed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "request_error_codes",
      "request_id", "status")

  /**
   * Shared by both the type and request_id fields.
   */
  private val stringAdapter: JsonAdapter<String?> = MoshiAdapters.adapter(moshi, String::class.java,
      "type", "adapter(...)")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "requestErrorCodes")

  private val nullableIntAdapter: JsonAdapter<Int?> = MoshiAdapters.adapter(moshi,
      Int::class.javaObjectType, "status", "adapter(...)")

  /**
   * Volatile, so a constructor looked up on one thread is seen by others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ErrorDetails.Details>? = null

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ErrorDetails.Details").append(')')
    }

  public override fun fromJson(reader: JsonReader): ErrorDetails.Details {
    var type: String? = null
    var requestErrorCodes: List<String>? = null
    var requestId: String? = null
    var status: Int? = null
    // Set bits mark parameters that were absent and keep their default values.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = stringAdapter.fromJson(reader)
          // Clearing bit 0 marks type as present; an explicit JSON null still counts as present
          // and yields null, not the default.
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          requestErrorCodes = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          requestId = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          status = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the low four bits track parameters, so 0xfffffff0 means all four keys were seen.
    // Example: with status missing, bits 0 to 2 are cleared, giving 0xfffffff8, which takes the
    // reflective path.
    if (mask0 == 0xfffffff0.toInt()) {
      return ErrorDetails.Details(
          type = type,
          requestErrorCodes = requestErrorCodes,
          requestId = requestId,
          status = status
      )
    }
    // Some values were absent, so the default-arguments constructor fills them in.
    val localConstructor: Constructor<ErrorDetails.Details> = this.constructorRef
        ?: ErrorDetails.Details::class.java.getDeclaredConstructor(String::class.java,
            List::class.java, String::class.java, Int::class.javaObjectType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The first reflective lookup is stored so later partial objects skip
          // getDeclaredConstructor.
          this.constructorRef = it
        }
    // The int after status carries the mask and the final null fills the marker parameter; each
    // parameter whose bit is still set gets its declared default.
    return localConstructor.newInstance(
        type,
        requestErrorCodes,
        requestId,
        status,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value: ErrorDetails.Details?) {
    // Null values are rejected; writing them needs a nullSafe wrapper.
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("request_error_codes")
    nullableListOfStringAdapter.toJson(writer, value.requestErrorCodes)
    writer.name("request_id")
    stringAdapter.toJson(writer, value.requestId)
    writer.name("status")
    nullableIntAdapter.toJson(writer, value.status)
    writer.endObject()
  }
}
