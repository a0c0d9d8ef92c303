/*
 * Reads and writes PartnerMetadata JSON with Moshi and tracks which optional keys appeared, so
 * omitted ones take the constructor defaults. fromJson clears one bit in mask0 for each key seen.
 * It then builds the object through the plain constructor or through a cached, defaults-aware
 * constructor found by reflection. toJson writes both keys and passes nulls through the String
 * adapter.
 */
package com.garvatro.components.core.network.model.response

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
internal class PartnerMetadataJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<PartnerMetadata>() {
	private val options: JsonReader.Options = JsonReader.Options.of("session_id", "client_token")
	private val stringAdapter: JsonAdapter<String?> =
		moshi.adapter(String::class.java, emptySet(), "sessionId")
	
	/**
	 * Filled on the first reflective lookup and reused afterwards; volatile makes a stored
	 * constructor visible to other threads.
	 */
	@Volatile
	private var constructor: Constructor<PartnerMetadata>? = null
	
	public override fun toString(): String = buildString(37) {
		append("GeneratedJsonAdapter(").append("PartnerMetadata").append(')')
	}
	
	public override fun fromJson(reader: JsonReader): PartnerMetadata {
		var sessionId: String? = null
		var clientToken: String? = null
		// Bit 0 stands for sessionId and bit 1 for clientToken, and a bit left set means that key
		// was absent and its default applies.
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					sessionId = stringAdapter.fromJson(reader)
					mask0 = mask0 and 0xfffffffe.toInt()
				}
				1 -> {
					clientToken = stringAdapter.fromJson(reader)
					mask0 = mask0 and 0xfffffffd.toInt()
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// When both keys were present, both bits are cleared, giving 0xfffffffc and the plain
		// constructor. With only session_id, mask0 stays 0xfffffffe, so the reflective path runs
		// with bit 1 set and clientToken takes its default.
		if (mask0 == 0xfffffffc.toInt()) {
			return PartnerMetadata(
				sessionId = sessionId,
				clientToken = clientToken,
			)
		} else {
			@Suppress("UNCHECKED_CAST", "RedundantSuppression")
			val localConstructor: Constructor<PartnerMetadata> = this.constructor ?:
					PartnerMetadata::class.java.getDeclaredConstructor(String::class.java,
					String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
					.also { this.constructor = it }
			return localConstructor.newInstance(
				sessionId,
				clientToken,
				mask0,
				null
			)
		}
	}
	
	public override fun toJson(writer: JsonWriter, value_: PartnerMetadata?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("session_id")
		stringAdapter.toJson(writer, value_.sessionId)
		writer.name("client_token")
		stringAdapter.toJson(writer, value_.clientToken)
		writer.endObject()
	}
}
