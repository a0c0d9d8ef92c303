package com.garvatro.components.ui.model.state

import androidx.compose.runtime.MutableState

/**
 * Whether the button takes taps, and its label.
 */
data class InternalButtonState(
    val isEnabled: MutableState<Boolean>,
    val textState: TextLabelState,
)
