package com.garvatro.components.rememberme

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/** Looks up the adapter for one field of a generated adapter. */
internal object MoshiAdapterLookup {
    @Suppress("UNUSED_PARAMETER")
    fun <T> adapter(moshi: Moshi, type: Type, fieldName: String, nullMessage: String): JsonAdapter<T> =
        moshi.adapter(type, emptySet(), fieldName)
}
