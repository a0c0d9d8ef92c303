package com.garvatro.components.ui.model.style.view

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * How a text field is drawn: text style, hint, shape and colours.
 */
data class InputFieldViewStyle(
    val modifier: Modifier = Modifier,
    val textStyle: TextStyle,
    val hintText: String,
    val hintStyle: TextLabelViewStyle,
    val shape: Shape,
    val keyboardOptions: KeyboardOptions,
    val containerColor: Color,
    val borderColor: Color,
    val focusedBorderColor: Color,
    val errorColor: Color,
    val disabledColor: Color,
    val borderWidth: Dp = 1.dp,
)
