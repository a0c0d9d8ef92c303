/*
 * Converts CreateMerchantTokenRequest to and from JSON whose only field is merchant_public_key,
 * mapped to publicKey. Reading matches names against a prebuilt options table and skips unknown
 * keys. It fails if the key is missing or null. Writing rejects a null request and emits just that
 * one field.
 */
package com.garvatro.components.rememberme.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateMerchantTokenRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CreateMerchantTokenRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("merchant_public_key")

    /**
     * String reading and writing go through Moshi's own String adapter, with no qualifiers.
     */
    private val publicKeyAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "publicKey")

    override fun fromJson(reader: JsonReader): CreateMerchantTokenRequest {
        var publicKey: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for merchant_public_key and -1 for any other name; that name
            // and its value are then skipped.
            when (reader.selectName(options)) {
                0 -> publicKey =
                    publicKeyAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("publicKey", "merchant_public_key", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If the key appears more than once, the last value read wins.
        return CreateMerchantTokenRequest(
            publicKey =
                publicKey
                    ?: throw Util.missingProperty("publicKey", "merchant_public_key", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CreateMerchantTokenRequest?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("merchant_public_key")
        publicKeyAdapter.toJson(
            writer,
            value_.publicKey,
        )
        writer.endObject()
    }

    override fun toString(): String = buildString(capacity = 48) {
        append("GeneratedJsonAdapter(").append("CreateMerchantTokenRequest").append(')')
    }
}
