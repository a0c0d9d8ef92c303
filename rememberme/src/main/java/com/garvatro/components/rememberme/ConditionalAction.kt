package com.garvatro.components.rememberme

import androidx.compose.runtime.State

/**
 * Helper class to handle conditional actions based on a condition.
 */
internal class ConditionalAction(
    private val action: () -> Unit,
    private val condition: State<Boolean>,
) {
    /**
     * The condition is read on each call, so a later state change applies.
     */
    suspend operator fun invoke() {
        if (condition.value) {
            action.invoke()
        }
    }
}
