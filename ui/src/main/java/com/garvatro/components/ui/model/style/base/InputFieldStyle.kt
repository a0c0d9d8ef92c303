package com.garvatro.components.ui.model.style.base

import androidx.compose.foundation.text.KeyboardOptions

/**
 * A text field described by plain values. Colours are ARGB.
 */
data class InputFieldStyle(
    val hintText: String,
    val textStyle: TextLabelStyle,
    val keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    val trailingIconStyle: ImageStyle? = null,
    val leadingIconStyle: ImageStyle? = null,
    val hintColor: Long? = null,
    val backgroundColor: Long? = null,
    val borderColor: Long? = null,
    val focusedBorderColor: Long? = null,
    val errorColor: Long? = null,
    val disabledColor: Long? = null,
    val cornerRadius: Int? = null,
    val maxLength: Int? = null,
)
