/*
 * Converts CreateHintRequest to and from a JSON object with keys type, email, phone and
 * country_code. One string adapter serves all three text fields. fromJson accepts keys in any
 * order and records in a bit mask which optional fields appeared. It then builds the object either
 * directly or through a cached reflective constructor that fills in Kotlin defaults for the
 * missing fields. toJson always writes all four keys in a fixed order.
 */
package com.garvatro.components.rememberme.model.authentication

import com.garvatro.components.interfaces.model.rememberme.HintType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CreateHintRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CreateHintRequest>() {
    /**
     * The index order here (0 type, 1 email, 2 phone, 3 country_code) must match the branches of
     * the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "email", "phone", "country_code")

    private val typeAdapter: JsonAdapter<HintType> = moshi.adapter<HintType>(
        HintType::class.java, emptySet(), "type"
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, emptySet(), "email"
    )

    /**
     * Looked up on first need and then reused; if two threads race, both find the same
     * constructor, so the second lookup only repeats work.
     */
    @Volatile
    private var constructorRef: Constructor<CreateHintRequest>? = null

    /**
     * The capacity 39 equals the result length: 21 for the prefix, 17 for the class name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CreateHintRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): CreateHintRequest {
        var type: HintType? = null
        var email: String? = null
        var phone: String? = null
        var country_code: String? = null
        // A cleared bit marks an optional property that was present in the JSON
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options, and such keys are skipped with
            // their values, so unknown fields are tolerated.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for type fails at once, while an absent type fails only after
                    // the whole object has been read.
                    type =
                        typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }

                1 -> {
                    // An explicit JSON null still clears the bit, so null is passed through rather
                    // than the declared default.
                    email = stringAdapter.fromJson(reader)
                    mask = mask and (0x2.toInt().inv())
                }

                2 -> {
                    phone = stringAdapter.fromJson(reader)
                    mask = mask and (0x4.toInt().inv())
                }

                3 -> {
                    country_code = stringAdapter.fromJson(reader)
                    mask = mask and (0x8.toInt().inv())
                }
            }
        }
        reader.endObject()
        // 0xfffffff1 is -1 with bits 1, 2 and 3 cleared, meaning email, phone and country_code all
        // appeared; with only email present the mask is 0xfffffffd and the else branch runs.
        if (mask == 0xfffffff1.toInt()) {
            return CreateHintRequest(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                email = email,
                phone = phone,
                countryCode = country_code
            )
        } else {
            // Some optional properties were absent, so the defaults constructor fills them in
            val localConstructor: Constructor<CreateHintRequest> = this.constructorRef
                ?: CreateHintRequest::class.java.getDeclaredConstructor(
                    HintType::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Kotlin's defaults constructor replaces each argument whose bit is still set in mask
            // with its declared default; the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                type ?: throw Util.missingProperty("type", "type", reader),
                email,
                phone,
                country_code,
                mask,
                null
            )
        }
    }

    /**
     * A null value throws instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: CreateHintRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("phone")
        stringAdapter.toJson(writer, value_.phone)
        writer.name("country_code")
        stringAdapter.toJson(writer, value_.countryCode)
        writer.endObject()
    }
}
