/*
 * Converts PaymentContextResponse to and from JSON with Moshi. Strings go through two String
 * adapters and the nested object through the PartnerMetadata adapter. fromJson accepts keys in any
 * order and rejects null or absent required fields. It also records in mask0 which optional keys
 * appeared, so absent ones take the class defaults. toJson writes all five keys in declaration
 * order.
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
internal class PaymentContextResponseJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<PaymentContextResponse>() {
	/**
	 * The position of each key here is the index selectName returns and the when branches in
	 * fromJson match on.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("id", "status", "type", "decline_reason",
			"partner_metadata")
	private val stringAdapter: JsonAdapter<String> =
		moshi.adapter(String::class.java, emptySet(), "id")
	/**
	 * A separate nullable adapter lets decline_reason hold JSON null, while results from
	 * stringAdapter for the required keys are null-checked.
	 */
	private val nullableStringAdapter: JsonAdapter<String?> =
		moshi.adapter(String::class.java, emptySet(), "declineReason")
	private val partnerMetadataAdapter: JsonAdapter<PartnerMetadata?> =
		moshi.adapter(PartnerMetadata::class.java, emptySet(), "partnerMetadata")
	
	@Volatile
	private var constructor: Constructor<PaymentContextResponse>? = null
	
	public override fun toString(): String = buildString(44) {
		append("GeneratedJsonAdapter(").append("PaymentContextResponse").append(')')
	}
	
	public override fun fromJson(reader: JsonReader): PaymentContextResponse {
		var id: String? = null
		var status: String? = null
		var type: String? = null
		var declineReason: String? = null
		var partnerMetadata: PartnerMetadata? = null
		// Only parameters with defaults get bits, bit 3 for declineReason and bit 4 for
		// partnerMetadata, while required fields are checked for null instead.
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
				1 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
						"status", reader)
				2 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
						reader)
				3 -> {
					declineReason = nullableStringAdapter.fromJson(reader)
					// The bit is cleared even when the value is JSON null, so that null is passed
					// on as read instead of the default.
					mask0 = mask0 and 0xfffffff7.toInt()
				}
				4 -> {
					partnerMetadata = partnerMetadataAdapter.fromJson(reader)
					mask0 = mask0 and 0xffffffef.toInt()
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// The value 0xffffffe7 means bits 3 and 4 are both cleared, so every parameter has a
		// value. If only partner_metadata is missing, mask0 ends as 0xfffffff7, and the reflective
		// constructor fills partnerMetadata from its default.
		if (mask0 == 0xffffffe7.toInt()) {
			return PaymentContextResponse(
				id = id ?: throw Util.missingProperty("id", "id", reader),
				status = status ?: throw Util.missingProperty("status", "status", reader),
				type = type ?: throw Util.missingProperty("type", "type", reader),
				declineReason = declineReason,
				partnerMetadata = partnerMetadata
			)
		} else {
			// The lookup takes the five field types plus an int mask and the marker parameter, and
			// the result is stored in constructor for later calls.
			@Suppress("UNCHECKED_CAST", "RedundantSuppression")
			val localConstructor: Constructor<PaymentContextResponse> = this.constructor ?:
					PaymentContextResponse::class.java.getDeclaredConstructor(String::class.java,
					String::class.java, String::class.java, String::class.java,
					PartnerMetadata::class.java, Int::class.javaPrimitiveType,
					Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructor = it }
			return localConstructor.newInstance(
				id ?: throw Util.missingProperty("id", "id", reader),
				status ?: throw Util.missingProperty("status", "status", reader),
				type ?: throw Util.missingProperty("type", "type", reader),
				declineReason,
				partnerMetadata,
				mask0,
				null
			)
		}
	}
	
	/**
	 * Null optional fields are handed to the writer's null handling, so whether their keys appear
	 * depends on its serializeNulls setting.
	 */
	public override fun toJson(writer: JsonWriter, value_: PaymentContextResponse?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("id")
		stringAdapter.toJson(writer, value_.id)
		writer.name("status")
		stringAdapter.toJson(writer, value_.status)
		writer.name("type")
		stringAdapter.toJson(writer, value_.type)
		writer.name("decline_reason")
		nullableStringAdapter.toJson(writer, value_.declineReason)
		writer.name("partner_metadata")
		partnerMetadataAdapter.toJson(writer, value_.partnerMetadata)
		writer.endObject()
	}
}
