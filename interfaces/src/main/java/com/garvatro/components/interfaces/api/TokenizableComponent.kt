package com.garvatro.components.interfaces.api

import androidx.compose.runtime.Composable

/** A component whose input can be turned into a token of type [T]. */
interface TokenizableComponent<T> {
    @Composable
    fun Render()

    /** Checks the input only; shows nothing. */
    suspend fun isValid(): Boolean

    /** Invalid input gives a failure result and shows its errors. */
    suspend fun tokenize(): T
}
