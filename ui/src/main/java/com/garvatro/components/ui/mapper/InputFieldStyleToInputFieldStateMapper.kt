/*
 * Creates the state a text field starts with. It is built new on every call, so no two fields
 * share text or error state.
 */
package com.garvatro.components.ui.mapper

import androidx.compose.runtime.mutableStateOf
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.ui.model.state.InputFieldState
import com.garvatro.components.ui.model.style.base.InputFieldStyle

/**
 * A fresh, empty field state without error, capped at the style's maxLength, with its icons.
 */
class InputFieldStyleToInputFieldStateMapper(
    private val imageMapper: ImageStyleToComposableImageMapper,
) : Mapper<InputFieldStyle, InputFieldState> {

    /**
     * maxLength is held in state so it can change later, and null means no cap. Icons are mapped
     * only when their styles are set.
     */
    override fun map(from: InputFieldStyle): InputFieldState = InputFieldState(
        text = mutableStateOf(""),
        isError = mutableStateOf(false),
        maxLength = mutableStateOf(from.maxLength),
        leadingIcon = from.leadingIconStyle?.let(imageMapper::map),
        trailingIcon = from.trailingIconStyle?.let(imageMapper::map),
    )
}
