/*
 * Builds the outlined text input used by the form views: InputComponentContainerView is the public
 * wrapper and InputComponent does the work, reading the text, error flag and max length from the
 * state's value holders each time it composes. The field is a BasicTextField with an outlined
 * Material decoration and container, so colours, shape and border width come from the field style.
 * Edits pass from the field through the max-length cut to onValueChanged, and nothing is written
 * back here. The field therefore shows new text only once the caller updates the state. The title
 * above and the error label below follow their own visibility values.
 */
package com.garvatro.components.ui.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.VisualTransformation
import com.garvatro.components.ui.model.state.InputComponentState
import com.garvatro.components.ui.model.style.view.InputComponentViewStyle
import com.garvatro.components.ui.utils.extensions.optionalTestTag

/**
 * An input component: the optional title, the text field bound to the state's text, and the error
 * label, shown while the error state is visible.
 *
 * Edits longer than the state's maxLength are cut to it before onValueChanged gets them; the
 * caller stores the text. The field uses the error colour while isError is set, and reports focus
 * changes to onFocusChanged. The field carries testTag (or, without one, key) as its test tag.
 */
@Composable
fun InputComponentContainerView(
    style: InputComponentViewStyle,
    state: InputComponentState,
    onValueChanged: (String) -> Unit,
    onFocusChanged: ((Boolean) -> Unit)? = null,
    testTag: String? = null,
    key: String? = null,
    modifier: Modifier = Modifier,
) {
    // testTag takes precedence over key, and with neither, null goes on to optionalTestTag.
    // readOnly and onClick keep their defaults, so this wrapper always gives an editable field
    // without a tap overlay.
    InputComponent(
        style = style,
        state = state,
        onValueChanged = onValueChanged,
        onFocusChanged = onFocusChanged,
        testTag = testTag ?: key,
        modifier = modifier,
    )
}

/**
 * The shared body of the input views. A read-only field does not take typing; a tap on it calls
 * onClick.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun InputComponent(
    style: InputComponentViewStyle,
    state: InputComponentState,
    onValueChanged: (String) -> Unit,
    onFocusChanged: ((Boolean) -> Unit)?,
    testTag: String?,
    modifier: Modifier = Modifier,
    readOnly: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    val fieldState = state.inputFieldState
    val fieldStyle = style.inputFieldStyle
    val text = fieldState.text.value
    val isError = fieldState.isError.value
    // The source is remembered so it survives recomposition, and it is shared by the text field,
    // the decoration box and the container; this sharing is how the decoration sees focus and
    // draws the focused border.
    val interactionSource = remember { MutableInteractionSource() }
    // All four container colours are the same, so the fill never changes with focus or error. The
    // border, cursor and trailing icon switch to the error colour while isError is set.
    val colors = OutlinedTextFieldDefaults.colors(
        focusedContainerColor = fieldStyle.containerColor,
        unfocusedContainerColor = fieldStyle.containerColor,
        disabledContainerColor = fieldStyle.containerColor,
        errorContainerColor = fieldStyle.containerColor,
        focusedBorderColor = fieldStyle.focusedBorderColor,
        unfocusedBorderColor = fieldStyle.borderColor,
        disabledBorderColor = fieldStyle.disabledColor,
        errorBorderColor = fieldStyle.errorColor,
        errorCursorColor = fieldStyle.errorColor,
        errorTrailingIconColor = fieldStyle.errorColor,
    )

    // The style's modifier is applied before the caller's, in the same order as the label views.
    Column(modifier = style.modifier.then(modifier)) {
        val titleState = state.titleState
        // The title needs both a title style and a title state, and it shows only while that
        // state's isVisible is true; if either is missing, no title is drawn.
        if (style.titleStyle != null && titleState != null && titleState.isVisible.value) {
            TextLabelView(style = style.titleStyle, state = titleState)
        }
        // The Box gives the tap overlay below a parent whose size matches the field.
        Box(modifier = Modifier.fillMaxWidth()) {
            // In onValueChange, a maxLength of 4 with a paste of "123456" gives
            // onValueChanged("1234"), and a null maxLength passes the text unchanged. Because
            // value is the caller's text, an edit the caller ignores leaves the field on the old
            // text.
            BasicTextField(
                value = text,
                onValueChange = { newText ->
                    val maxLength = fieldState.maxLength.value
                    onValueChanged(if (maxLength != null && newText.length > maxLength) newText.take(maxLength) else newText)
                },
                modifier = fieldStyle.modifier
                    .fillMaxWidth()
                    .onFocusChanged { onFocusChanged?.invoke(it.isFocused) }
                    .optionalTestTag(testTag),
                readOnly = readOnly,
                textStyle = if (isError) fieldStyle.textStyle.copy(color = fieldStyle.errorColor) else fieldStyle.textStyle,
                keyboardOptions = fieldStyle.keyboardOptions,
                singleLine = true,
                interactionSource = interactionSource,
                cursorBrush = SolidColor(if (isError) fieldStyle.errorColor else fieldStyle.focusedBorderColor),
                decorationBox = { innerTextField ->
                    OutlinedTextFieldDefaults.DecorationBox(
                        value = text,
                        innerTextField = innerTextField,
                        enabled = true,
                        singleLine = true,
                        visualTransformation = VisualTransformation.None,
                        interactionSource = interactionSource,
                        isError = isError,
                        placeholder = fieldStyle.hintText.takeIf { it.isNotEmpty() }?.let { hint ->
                            {
                                // The placeholder is built only for a non-empty hint. It uses the
                                // hint style's text style, falls back to the field's text style,
                                // and is held to one line.
                                Text(
                                    text = hint,
                                    modifier = fieldStyle.hintStyle.modifier,
                                    style = fieldStyle.hintStyle.style ?: fieldStyle.textStyle,
                                    maxLines = 1,
                                )
                            }
                        },
                        leadingIcon = fieldState.leadingIcon?.let { icon -> { ComposableImageView(icon) } },
                        trailingIcon = fieldState.trailingIcon?.let { icon -> { ComposableImageView(icon) } },
                        colors = colors,
                        container = {
                            OutlinedTextFieldDefaults.Container(
                                enabled = true,
                                isError = isError,
                                interactionSource = interactionSource,
                                colors = colors,
                                shape = fieldStyle.shape,
                                focusedBorderThickness = fieldStyle.borderWidth,
                                unfocusedBorderThickness = fieldStyle.borderWidth,
                            )
                        },
                    )
                },
            )
            if (onClick != null) {
                // Covers the read-only field so that a tap anywhere on it opens the picker.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .clickable(onClick = onClick),
                )
            }
        }
        // The error label depends only on errorState.isVisible, not on the field's isError, so the
        // red field and the message are switched separately.
        if (state.errorState.isVisible.value) {
            ErrorLabelView(style = style.errorStyle, state = state.errorState)
        }
    }
}
