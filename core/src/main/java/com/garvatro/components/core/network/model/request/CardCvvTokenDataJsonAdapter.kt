/*
 * Converts CardCvvTokenData to and from a JSON object that holds one string field, "cvv". fromJson
 * matches keys against the options table and reads the value through Moshi's String adapter. It
 * builds the object only after the JSON object closes. toJson writes the same single key.
 */
package com.garvatro.components.core.network.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CardCvvTokenDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CardCvvTokenData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("cvv")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "cvv",
        )

    override fun fromJson(reader: JsonReader): CardCvvTokenData {
        var cvv: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A "cvv" key that is present but set to null fails at once. If the key repeats,
                // the last value wins.
                0 -> cvv =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cvv", "cvv", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                else -> Unit
            }
        }
        reader.endObject()
        // Reaching the end of the object with no "cvv" key raises the missing-property error
        // instead.
        return cvv?.let {
            CardCvvTokenData(it)
        } ?: throw Util.missingProperty("cvv", "cvv", reader)
    }

    override fun toJson(writer: JsonWriter, value_: CardCvvTokenData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cvv")
        stringAdapter.toJson(writer, value_.cvv)
        writer.endObject()
    }

    /**
     * Capacity 38 is the exact length: 21 for "GeneratedJsonAdapter(", 16 for the class name and 1
     * for ")".
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("CardCvvTokenData").append(')')
    }
}
