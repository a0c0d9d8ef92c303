package com.garvatro.components.ui.model.state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * The text of a label and whether it is shown. Both are Compose state, so writing them redraws the
 * label.
 */
data class TextLabelState(
    val text: MutableState<String>,
    val isVisible: MutableState<Boolean> = mutableStateOf(true),
)
