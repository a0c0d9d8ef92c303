/*
 * Converts RespondChallengeRequest to and from a JSON object whose single required key is
 * response, holding a string. Other keys are skipped on read, and only response is written.
 */
package com.garvatro.components.rememberme.model.authentication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RespondChallengeRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RespondChallengeRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("response")

    private val responseAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(), "response"
    )

    /**
     * 45 is the exact result length: 21 for the prefix, 23 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("RespondChallengeRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): RespondChallengeRequest {
        var response: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped with their values; if response repeats, the
            // last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for response fails here, while a missing key fails later, at
                // construction.
                0 -> response = responseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "response",
                    "response",
                    reader
                )
            }
        }
        reader.endObject()
        return RespondChallengeRequest(response = response ?: throw Util.missingProperty("response", "response", reader))
    }

    /**
     * A null value throws; wrapping with nullSafe is the way to write JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: RespondChallengeRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("response")
        responseAdapter.toJson(writer, value_.response)
        writer.endObject()
    }
}
