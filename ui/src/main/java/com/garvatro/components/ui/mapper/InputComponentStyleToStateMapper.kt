package com.garvatro.components.ui.mapper

import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.ui.model.state.InputComponentState
import com.garvatro.components.ui.model.style.base.InputComponentStyle

/**
 * A fresh state for an input component: an empty field, the error label (hidden while its text is
 * empty) and the title when the style has one.
 */
class InputComponentStyleToStateMapper(
    private val labelStateMapper: TextLabelStyleToStateMapper,
    private val fieldStateMapper: InputFieldStyleToInputFieldStateMapper,
) : Mapper<InputComponentStyle, InputComponentState> {

    override fun map(from: InputComponentStyle): InputComponentState = InputComponentState(
        inputFieldState = fieldStateMapper.map(from.inputFieldStyle),
        errorState = labelStateMapper.map(from.errorStyle),
        titleState = from.titleStyle?.let(labelStateMapper::map),
    )
}
