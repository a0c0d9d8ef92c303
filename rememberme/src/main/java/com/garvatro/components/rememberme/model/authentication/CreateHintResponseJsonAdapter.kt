/*
 * Converts CreateHintResponse to and from a JSON object with a required string id and a required
 * list of HintItem under items. fromJson accepts keys in any order, skips unknown ones, and
 * rejects either field if it is null or absent. toJson writes id, then items.
 */
package com.garvatro.components.rememberme.model.authentication

import com.garvatro.components.interfaces.model.rememberme.HintItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CreateHintResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CreateHintResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "items")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(), "id"
    )

    /**
     * Built from the parameterized type List<HintItem>, so Moshi supplies a list adapter that
     * passes each element through the HintItem adapter.
     */
    private val itemsAdapter: JsonAdapter<List<HintItem>> = moshi.adapter<List<HintItem>>(
        Types.newParameterizedType(List::class.java, HintItem::class.java), emptySet(), "items"
    )

    /**
     * 40 is the exact result length: 21 for the prefix, 18 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("CreateHintResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): CreateHintResponse {
        var id: String? = null
        var items: List<HintItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A null value fails here with unexpectedNull; if a key repeats, the later value
                // overwrites the earlier one.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> items = itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
            }
        }
        reader.endObject()
        // Absence is checked only after endObject, so an object holding just id fails on items
        // with missingProperty.
        return CreateHintResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    /**
     * Rejects a null value; callers who need JSON null wrap this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: CreateHintResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("items")
        itemsAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
