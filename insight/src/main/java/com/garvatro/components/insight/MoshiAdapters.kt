package com.garvatro.components.insight

import com.garvatro.components.insight.data.dto.EventData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

internal object MoshiAdapters {

    /** The adapter for [type]; [checkName] names the call in the null-check message. */
    fun <T> adapter(moshi: Moshi, type: Class<*>, propertyName: String, checkName: String): JsonAdapter<T> =
        checkNotNull(moshi.adapter<T>(type, emptySet(), propertyName)) { checkName }

    /**
     * Classes without a kept generated adapter are read by reflection; an [EventData] is written
     * with the adapter of its own subclass.
     */
    val moshi: Moshi = Moshi.Builder()
        .add(EventDataAdapterFactory)
        .addLast(KotlinJsonAdapterFactory())
        .build()

    private object EventDataAdapterFactory : JsonAdapter.Factory {
        override fun create(type: java.lang.reflect.Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
            if (Types.getRawType(type) != EventData::class.java || annotations.isNotEmpty()) return null
            return object : JsonAdapter<EventData>() {
                override fun fromJson(reader: JsonReader): EventData =
                    throw UnsupportedOperationException("EventData is only sent")

                override fun toJson(writer: JsonWriter, value: EventData?) {
                    moshi.adapter<EventData>(value!!.javaClass).toJson(writer, value)
                }
            }.nullSafe()
        }
    }
}
