/*
 * Converts PayPaymentSessionRequest.StoredCard to and from a JSON object with five keys, handing
 * each nested value to its own adapter obtained from Moshi. fromJson accepts the keys in any order
 * and skips unknown ones. It tracks in a bit mask whether the defaulted properties type and risk
 * appeared. When both did, it calls the constructor directly; otherwise it goes through a cached
 * reflective constructor that takes the mask. toJson writes all five keys in a fixed order.
 */
package com.garvatro.components.core.network.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PayPaymentSessionRequest_StoredCardJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PayPaymentSessionRequest.StoredCard>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "card_metadata",
            "session_metadata",
            "source",
            "type",
            "risk",
        )

    private val cardMetadataAdapter: JsonAdapter<CardMetadata> =
        moshi.adapter(
            CardMetadata::class.java,
            emptySet(),
            "cardMetadata",
        )

    private val sessionMetaDataAdapter: JsonAdapter<SessionMetaData> =
        moshi.adapter(
            SessionMetaData::class.java,
            emptySet(),
            "sessionMetaData",
        )

    private val storedCardSourceAdapter: JsonAdapter<StoredCardSource> =
        moshi.adapter(
            StoredCardSource::class.java,
            emptySet(),
            "source",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "type",
        )

    private val nullableRiskAdapter: JsonAdapter<Risk?> =
        moshi.adapter(
            Risk::class.java,
            emptySet(),
            "risk",
        )

    /**
     * Filled on the first decode that leaves type or risk absent, then reused. It is volatile so
     * the stored reference is visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<PayPaymentSessionRequest.StoredCard>? = null

    override fun fromJson(reader: JsonReader): PayPaymentSessionRequest.StoredCard {
        var cardMetadata: CardMetadata? = null
        var sessionMetaData: SessionMetaData? = null
        var source: StoredCardSource? = null
        var type: String? = null
        var risk: Risk? = null
        // Each bit cleared marks a defaulted property that was read from the JSON
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Unlike the other fields, card_metadata accepts an explicit null and has no
                    // missing-property check, so an absent key also leaves it null.
                    cardMetadata = cardMetadataAdapter.fromJson(reader)
                }

                1 -> {
                    sessionMetaData =
                        sessionMetaDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionMetaData", "session_metadata", reader)
                }

                2 -> {
                    source =
                        storedCardSourceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source", reader)
                }

                3 -> {
                    type =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    // Bit 8 marks type, the fourth constructor parameter, and bit 16 below marks
                    // risk, the fifth. Each bit value is 1 shifted left by the parameter's
                    // zero-based position.
                    mask = mask and 8.inv()
                }

                4 -> {
                    // A JSON null for risk is accepted and still counts as read, so the default is
                    // not applied.
                    risk = nullableRiskAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                else -> Unit
            }
        }
        reader.endObject()

        // Clearing bits 8 and 16 from -1 gives -25, so equality means both type and risk were
        // present. type is then non-null, because a null value would have thrown above.
        if (mask == -25) {
            return PayPaymentSessionRequest.StoredCard(
                cardMetadata = cardMetadata,
                sessionMetaData = sessionMetaData ?: throw Util.missingProperty("sessionMetaData", "session_metadata", reader),
                source = source ?: throw Util.missingProperty("source", "source", reader),
                type = type as String,
                risk = risk
            )
        }

        // For example, JSON with type but without risk yields mask -1 with bit 8 cleared, which is
        // -9. Bit 16 is still set, so the constructor supplies risk's default while keeping the
        // parsed type.
        val localConstructor = constructorRef ?: PayPaymentSessionRequest.StoredCard::class.java.getDeclaredConstructor(
            CardMetadata::class.java,
            SessionMetaData::class.java,
            StoredCardSource::class.java,
            String::class.java,
            Risk::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also {
            constructorRef = it
        }
        return localConstructor.newInstance(
            cardMetadata,
            sessionMetaData ?: throw Util.missingProperty("sessionMetaData", "session_metadata", reader),
            source ?: throw Util.missingProperty("source", "source", reader),
            type,
            risk,
            mask,
            null
        )
    }

    /**
     * Writes the keys in the order card_metadata, session_metadata, source, type, risk, whatever
     * their order was on input. A null StoredCard itself is rejected.
     */
    override fun toJson(writer: JsonWriter, value_: PayPaymentSessionRequest.StoredCard?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("card_metadata")
        cardMetadataAdapter.toJson(writer, value_.cardMetadata)
        writer.name("session_metadata")
        sessionMetaDataAdapter.toJson(writer, value_.sessionMetaData)
        writer.name("source")
        storedCardSourceAdapter.toJson(writer, value_.source)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("risk")
        nullableRiskAdapter.toJson(writer, value_.risk)
        writer.endObject()
    }

    /**
     * Capacity 57 matches the text exactly: 21 for the prefix, 35 for the qualified class name and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("PayPaymentSessionRequest.StoredCard").append(')')
    }
}
