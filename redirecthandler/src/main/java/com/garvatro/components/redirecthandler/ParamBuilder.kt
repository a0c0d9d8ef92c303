/*
 * Collects "key=value" strings in the order they are added, and each add returns the builder so
 * that calls can be chained.
 */
package com.garvatro.components.redirecthandler

internal class ParamBuilder {
    val parts = mutableListOf<String>()

    fun add(key: String, value: Any): ParamBuilder = apply { parts.add("$key=$value") }
}
