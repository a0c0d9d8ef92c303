package com.garvatro.components.ui.model.style.view

import androidx.compose.ui.Modifier

/**
 * How an input component is drawn: container modifier, optional title, field and error label.
 */
data class InputComponentViewStyle(
    val modifier: Modifier = Modifier,
    val titleStyle: TextLabelViewStyle?,
    val inputFieldStyle: InputFieldViewStyle,
    val errorStyle: TextLabelViewStyle,
)
