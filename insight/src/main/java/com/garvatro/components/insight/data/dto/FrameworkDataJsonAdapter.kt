/*
 * Converts FrameworkData to and from a JSON object with the keys name, version and details. name
 * and version are required and non-null: a JSON null throws as soon as it is read, and an absent
 * key throws after the object ends. Only details has a default, so the mask tracks just its bit.
 * When details is absent, the cached default-arguments constructor supplies it.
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

public class FrameworkDataJsonAdapter(moshi: Moshi) : JsonAdapter<FrameworkData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "version", "details")

  /**
   * Reads both name and version; fromJson can still return null for a JSON null, which the callers
   * turn into an error.
   */
  private val stringAdapter: JsonAdapter<String> = MoshiAdapters.adapter(moshi,
      String::class.java, "name", "adapter(...)")

  private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "details")

  @Volatile
  private var constructorRef: Constructor<FrameworkData>? = null

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("FrameworkData").append(')')
    }

  public override fun fromJson(reader: JsonReader): FrameworkData {
    var name: String? = null
    var version: String? = null
    var details: Map<String, Any>? = null
    // Set bits mark parameters that were absent and keep their default values.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here fails at once through unexpectedNull; no mask bit is cleared because
        // name has no default.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
            "version", reader)
        2 -> {
          details = nullableMapOfStringAnyAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only bit 2 is ever cleared, so this equals -5 exactly when details was present. Example:
    // {"name":"a","version":"1"} leaves the mask at -1 and takes the reflective path.
    if (mask0 == (1 shl 2).inv()) {
      return FrameworkData(
          name = name ?: throw Util.missingProperty("name", "name", reader),
          version = version ?: throw Util.missingProperty("version", "version", reader),
          details = details
      )
    }
    // Some values were absent, so the default-arguments constructor fills them in.
    val localConstructor: Constructor<FrameworkData> = this.constructorRef
        ?: FrameworkData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
    // A missing name or version still throws before the constructor runs; the mask here is always
    // -1, which tells it to default details.
    return localConstructor.newInstance(
        name ?: throw Util.missingProperty("name", "name", reader),
        version ?: throw Util.missingProperty("version", "version", reader),
        details,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value: FrameworkData?) {
    // Callers must wrap this adapter with nullSafe to write a null FrameworkData.
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("version")
    stringAdapter.toJson(writer, value.version)
    writer.name("details")
    nullableMapOfStringAnyAdapter.toJson(writer, value.details)
    writer.endObject()
  }
}
