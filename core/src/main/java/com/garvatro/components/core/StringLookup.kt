package com.garvatro.components.core

/**
 * Text for the JSON adapters' toString: [capacity] is the length of [text], the size of the
 * builder it is copied into.
 */
internal object StringLookup {
    fun lookup(capacity: Int, text: String): String = buildString(capacity) { append(text) }
}
