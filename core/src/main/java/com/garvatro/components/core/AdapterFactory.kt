package com.garvatro.components.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

/**
 * Looks up the adapter of a JSON adapter's property; [propertyName] names it in Moshi's messages
 * and [checkName] is the call named when the lookup gives nothing.
 */
internal object AdapterFactory {
    fun <T> lookup(moshi: Moshi, type: Class<*>, propertyName: String, checkName: String): JsonAdapter<T> =
        checkNotNull(moshi.adapter<T>(type, emptySet(), propertyName)) { checkName }
}
