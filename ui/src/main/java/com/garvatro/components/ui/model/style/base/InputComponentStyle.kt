package com.garvatro.components.ui.model.style.base

import com.garvatro.components.ui.model.Padding

/**
 * An input component: optional title, the field and the error label, inside a container.
 * borderWidth is in dp.
 */
data class InputComponentStyle(
    val titleStyle: TextLabelStyle? = null,
    val inputFieldStyle: InputFieldStyle,
    val errorStyle: TextLabelStyle,
    val containerStyle: ContainerStyle = ContainerStyle(),
    val padding: Padding? = null,
    val borderWidth: Int = 1,
)
