/*
 * Converts CreateChallengeRequestBody to and from JSON with Moshi. fromJson reads each key into a
 * local, using the key's index in options. It records in a bitmask which optional keys appeared.
 * It then uses the primary constructor if all of them did, or otherwise the Kotlin
 * default-arguments constructor, found by reflection and cached. toJson writes all seven keys in a
 * fixed order.
 */
package com.garvatro.components.rememberme.model.authentication

import com.garvatro.components.rememberme.MoshiAdapterLookup
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

internal class CreateChallengeRequestBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreateChallengeRequestBody>() {
  /**
   * The order here fixes the indices selectName returns in fromJson, so reordering means
   * renumbering the when branches.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of(
      "type",
      "merchant",
      "email",
      "phone",
      "country_code",
      "hint",
      "ordinal",
    )

  /**
   * Non-null String adapter, used for both type and merchant.
   */
  private val typeAdapter: JsonAdapter<String> =
    MoshiAdapterLookup.adapter(moshi, String::class.java, "type", "adapter(...)")

  private val stringAdapter: JsonAdapter<String?> =
    MoshiAdapterLookup.adapter(moshi, String::class.java, "email", "adapter(...)")

  private val ordinalAdapter: JsonAdapter<Int?> =
    MoshiAdapterLookup.adapter(moshi, Int::class.javaObjectType, "ordinal", "adapter(...)")

  /**
   * Filled on first use; a race between threads only repeats the same lookup.
   */
  @Volatile
  private var constructorCache:
    Constructor<CreateChallengeRequestBody>? = null

  override fun toString(): String {
    return buildString(48) {
      append("GeneratedJsonAdapter(")
      append("CreateChallengeRequestBody")
      append(')')
    }
  }

  @Suppress("UNCHECKED_CAST")
  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): CreateChallengeRequestBody {
    var type: String? = null
    var merchant: String? = null
    var email: String? = null
    var phone: String? = null
    var countryCode: String? = null
    var hint: String? = null
    var ordinal: Int? = null
    reader.beginObject()
    // All bits start set, and a set bit tells the default-arguments constructor to use that
    // parameter's default. Bits 2 to 6 (email through ordinal) are cleared when the key appears,
    // even if its value is null.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are dropped with their values; a repeated known key overwrites the
          // earlier value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          type = typeAdapter.fromJson(reader)
          // An explicit null for a required key fails here, while an absent key fails only after
          // the object ends.
          if (type == null) {
              throw Util.unexpectedNull("type", "type", reader)
          }
        }
        1 -> {
          merchant = typeAdapter.fromJson(reader)
          if (merchant == null) {
              throw Util.unexpectedNull("merchant", "merchant", reader)
          }
        }
        2 -> {
          email = stringAdapter.fromJson(reader)
          mask = mask and 0x00000004.inv()
        }
        3 -> {
          phone = stringAdapter.fromJson(reader)
          mask = mask and 0x00000008.inv()
        }
        4 -> {
          countryCode = stringAdapter.fromJson(reader)
          mask = mask and 0x00000010.inv()
        }
        5 -> {
          hint = stringAdapter.fromJson(reader)
          mask = mask and 0x00000020.inv()
        }
        6 -> {
          ordinal = ordinalAdapter.fromJson(reader)
          mask = mask and 0x00000040.inv()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFF83 is -1 with bits 2 to 6 cleared. Example: a body with only type, merchant and
    // email gives mask 0xFFFFFFFB, which differs, so phone, countryCode, hint and ordinal take
    // their null defaults below.
    if (mask == 0xFFFFFF83.toInt()) {
      // Every optional field was present, so the primary constructor can be called directly
      return CreateChallengeRequestBody(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        merchant = merchant ?: throw Util.missingProperty("merchant", "merchant", reader),
        email = email,
        phone = phone,
        countryCode = countryCode,
        hint = hint,
        ordinal = ordinal
      )
    }
    // The parameters are the seven fields, an int bitmask and the marker type, matching the shape
    // Kotlin gives a constructor with default arguments.
    @Suppress("DEPRECATION")
    val localConstructor: Constructor<CreateChallengeRequestBody> =
        constructorCache ?: CreateChallengeRequestBody::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaObjectType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorCache = it }
    return localConstructor.newInstance(
      type ?: throw Util.missingProperty("type", "type", reader),
      merchant ?: throw Util.missingProperty("merchant", "merchant", reader),
      email,
      phone,
      countryCode,
      hint,
      ordinal,
      mask,
      null
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: CreateChallengeRequestBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("merchant")
    typeAdapter.toJson(writer, value_.merchant)
    // Optional fields are written even when null; whether a null value keeps its key depends on
    // the writer's serializeNulls setting.
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("phone")
    stringAdapter.toJson(writer, value_.phone)
    writer.name("country_code")
    stringAdapter.toJson(writer, value_.countryCode)
    writer.name("hint")
    stringAdapter.toJson(writer, value_.hint)
    writer.name("ordinal")
    ordinalAdapter.toJson(writer, value_.ordinal)
    writer.endObject()
  }
}
