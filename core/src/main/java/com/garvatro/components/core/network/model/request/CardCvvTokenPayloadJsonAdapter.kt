/*
 * Converts CardCvvTokenPayload to and from JSON with the keys "token_data" and "type". The nested
 * object goes to the CardCvvTokenData adapter and the string goes to Moshi's String adapter.
 * Because type has a Kotlin default, fromJson records in a bit mask whether it actually read that
 * value. It then picks either the plain constructor or a cached reflective one that lets Kotlin
 * fill in the default.
 */
package com.garvatro.components.core.network.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CardCvvTokenPayloadJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CardCvvTokenPayload>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "token_data",
            "type",
        )

    private val cardCvvTokenDataAdapter: JsonAdapter<CardCvvTokenData> =
        moshi.adapter(
            CardCvvTokenData::class.java,
            emptySet(),
            "tokenData",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "type",
        )

    /**
     * Looked up lazily on the first decode that needs the default, then reused. It is volatile so
     * other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<CardCvvTokenPayload>? = null

    override fun fromJson(reader: JsonReader): CardCvvTokenPayload {
        var tokenData: CardCvvTokenData? = null
        var type: String? = null
        // Each bit cleared marks a defaulted property that was read from the JSON
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tokenData =
                        cardCvvTokenDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenData", "token_data", reader)
                }

                1 -> {
                    type =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    // Bit 2 stands for type, the second constructor parameter. Clearing it tells
                    // the default-aware constructor not to substitute "cvv".
                    mask = mask and 2.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                else -> Unit
            }
        }
        reader.endObject()

        // Clearing bit 2 from -1 gives -3, so equality means type was read from the JSON. A null
        // value would have thrown above, which makes the cast below hold.
        if (mask == -3) {
            return CardCvvTokenPayload(
                tokenData = tokenData ?: throw Util.missingProperty("tokenData", "token_data", reader),
                type = type as String
            )
        }

        val localConstructor = constructorRef ?: CardCvvTokenPayload::class.java.getDeclaredConstructor(
            CardCvvTokenData::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also {
            constructorRef = it
        }
        // For example, {"token_data":{"cvv":"123"}} leaves mask at -1, so the constructor receives
        // -1 and uses the default "cvv" for type. The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            tokenData ?: throw Util.missingProperty("tokenData", "token_data", reader),
            type,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: CardCvvTokenPayload?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token_data")
        cardCvvTokenDataAdapter.toJson(writer, value_.tokenData)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("CardCvvTokenPayload").append(')')
    }
}
