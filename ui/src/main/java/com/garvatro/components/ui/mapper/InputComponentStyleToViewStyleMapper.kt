/*
 * Combines the container, label and field mappers into one view style for an input field with its
 * labels. The component's own padding becomes spacing outside the container, so the container's
 * background and border stay inside it. The title style is optional, while the error style is
 * always mapped.
 */
package com.garvatro.components.ui.mapper

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.ui.model.style.base.ContainerStyle
import com.garvatro.components.ui.model.style.base.InputComponentStyle
import com.garvatro.components.ui.model.style.base.InputFieldStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import com.garvatro.components.ui.model.style.view.InputComponentViewStyle
import com.garvatro.components.ui.model.style.view.InputFieldViewStyle
import com.garvatro.components.ui.model.style.view.TextLabelViewStyle

/**
 * Maps an input component style to how it is drawn. The outer padding comes before the
 * container's own modifier; the border width goes to the field.
 */
class InputComponentStyleToViewStyleMapper(
    private val containerStyleMapper: Mapper<ContainerStyle, Modifier>,
    private val labelStyleMapper: Mapper<TextLabelStyle, TextLabelViewStyle>,
    private val fieldStyleMapper: Mapper<InputFieldStyle, InputFieldViewStyle>,
) : Mapper<InputComponentStyle, InputComponentViewStyle> {

    override fun map(from: InputComponentStyle): InputComponentViewStyle {
        // With no padding this is the plain Modifier, and then() leaves the container modifier
        // unchanged.
        val outer = from.padding?.let { Modifier.padding(it.start.dp, it.top.dp, it.end.dp, it.bottom.dp) } ?: Modifier
        // The field mapper's result is copied with the component's borderWidth in dp, so the
        // component style, not the field style, sets the border width.
        return InputComponentViewStyle(
            modifier = outer.then(containerStyleMapper.map(from.containerStyle)),
            titleStyle = from.titleStyle?.let(labelStyleMapper::map),
            inputFieldStyle = fieldStyleMapper.map(from.inputFieldStyle).copy(borderWidth = from.borderWidth.dp),
            errorStyle = labelStyleMapper.map(from.errorStyle),
        )
    }
}
