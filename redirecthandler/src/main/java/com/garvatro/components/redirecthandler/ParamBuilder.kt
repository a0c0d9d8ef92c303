package com.garvatro.components.redirecthandler

internal class ParamBuilder {
    val builder = mutableListOf<String>()

    /**
     * Stores "key=value" from the value's toString(), in call order; duplicate keys are kept.
     */
    fun add(key: String, value: Any): ParamBuilder = apply { builder.add("$key=$value") }
}
