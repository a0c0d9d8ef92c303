/*
 * Converts CardCvvTokenResponse to and from JSON with Moshi. fromJson walks the object once. It
 * matches each key against options and decodes the value through the shared String adapter. toJson
 * writes the three keys in a fixed order. All three fields are required, so a JSON null or an
 * absent key throws instead of returning a partial object.
 */
package com.garvatro.components.core.network.model.response

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
internal class CardCvvTokenResponseJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<CardCvvTokenResponse>() {
	/**
	 * The position of each key here is the index selectName returns, so reordering it without
	 * changing the when branches would swap fields.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("expires_on", "token", "type")
	private val stringAdapter: JsonAdapter<String> =
		moshi.adapter(String::class.java, emptySet(), "expiresOn")
	
	public override fun toString(): String = buildString(42) {
		append("GeneratedJsonAdapter(").append("CardCvvTokenResponse").append(')')
	}
	
	public override fun fromJson(reader: JsonReader): CardCvvTokenResponse {
		var expiresOn: String? = null
		var token: String? = null
		var type: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			// An explicit JSON null for any key throws unexpectedNull, and a repeated key
			// overwrites the earlier value.
			when (reader.selectName(options)) {
				0 ->
					expiresOn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresOn",
						"expires_on", reader)
				1 ->
					token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
						reader)
				2 ->
					type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
						reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// A field still null here never appeared in the object, so missingProperty names it; for
		// example, {"token":"t","type":"x"} fails on expiresOn.
		return CardCvvTokenResponse(
			expiresOn = expiresOn ?: throw Util.missingProperty("expiresOn", "expires_on", reader),
			token = token ?: throw Util.missingProperty("token", "token", reader),
			type = type ?: throw Util.missingProperty("type", "type", reader)
		)
	}
	
	public override fun toJson(writer: JsonWriter, value_: CardCvvTokenResponse?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("expires_on")
		stringAdapter.toJson(writer, value_.expiresOn)
		writer.name("token")
		stringAdapter.toJson(writer, value_.token)
		writer.name("type")
		stringAdapter.toJson(writer, value_.type)
		writer.endObject()
	}
}
