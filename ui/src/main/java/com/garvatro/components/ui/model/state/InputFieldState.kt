package com.garvatro.components.ui.model.state

import androidx.compose.runtime.MutableState
import com.garvatro.components.ui.model.ComposableImage

/**
 * The mutable part of a text field. maxLength null means no cap.
 */
data class InputFieldState(
    val text: MutableState<String>,
    val isError: MutableState<Boolean>,
    val maxLength: MutableState<Int?>,
    val leadingIcon: ComposableImage? = null,
    val trailingIcon: ComposableImage? = null,
)
