/*
 * Converts StoredCardSource to and from a JSON object with Moshi. fromJson matches field names
 * against options and records in a bit mask whether the defaulted cvv parameter was seen. It then
 * builds the object through the primary constructor, or through Kotlin's default-arguments
 * constructor, which is looked up once and cached in constructorRef.
 */
package com.garvatro.components.core.network.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class StoredCardSourceJsonAdapter(moshi: Moshi) : JsonAdapter<StoredCardSource>() {
    /**
     * This order fixes the indices that selectName returns: 0 for instrument_reference, 1 for cvv
     * and -1 for any other name.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "instrument_reference",
            "cvv",
        )

    private val instrumentReferenceAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "instrumentReference")
    private val cvvTokenAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "cvvToken")

    @Volatile
    private var constructorRef: Constructor<StoredCardSource>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("StoredCardSource").append(')')
    }

    @Suppress("UNCHECKED_CAST", "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    override fun fromJson(reader: JsonReader): StoredCardSource {
        var instrumentReference: String? = null
        var cvvToken: String? = null
        // All bits start set; bit 1 (value 2) stands for the cvvToken parameter and is cleared
        // once cvv is read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null is rejected here, while an absent key is reported after the
                // loop as a missing property.
                0 ->
                    instrumentReference =
                        instrumentReferenceAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("instrumentReference", "instrument_reference", reader)
                1 -> {
                    cvvToken = cvvTokenAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -3 means bit 1 was cleared, so cvv was present, even as null. For example,
        // {"instrument_reference":"r"} leaves mask at -1 and takes the else branch.
        if (mask == -3) {
            return StoredCardSource(
                instrumentReference ?: throw Util.missingProperty("instrumentReference", "instrument_reference", reader),
                cvvToken,
            )
        } else {
            // Defaults constructor: the mask tells which parameters take their default values
            val localConstructor =
                constructorRef
                    ?: StoredCardSource::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
            // The trailing null fills the marker parameter, and a set bit 1 in mask makes cvvToken
            // take its default.
            return localConstructor.newInstance(
                instrumentReference ?: throw Util.missingProperty("instrumentReference", "instrument_reference", reader),
                cvvToken,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: StoredCardSource?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("instrument_reference")
        instrumentReferenceAdapter.toJson(writer, value_.instrumentReference)
        // A null cvvToken is handed to the writer, which omits or writes it according to its
        // serializeNulls setting.
        writer.name("cvv")
        cvvTokenAdapter.toJson(writer, value_.cvvToken)
        writer.endObject()
    }
}
