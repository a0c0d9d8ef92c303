/*
 * Renders one digit cell of an OTP input row as a single-line numeric BasicTextField with outlined
 * decoration, sized and weighted inside the caller's Row. Edits go through onOtpValueChanged. It
 * sends input longer than one character to the paste callback, and a single character or a cleared
 * cell to the per-index update callback. It then moves focus forward or back through the shared
 * focusRequesters list. Paste from the text toolbar is taken over by wrapping LocalTextToolbar, so
 * the clipboard is handed to ClipboardFocusRequest.
 */
package com.garvatro.components.rememberme.otp

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalTextToolbar
import androidx.compose.ui.platform.TextToolbar
import androidx.compose.ui.platform.TextToolbarStatus
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.garvatro.components.rememberme.ClipboardFocusRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The paste-aware toolbar is provided only to this cell's subtree before rendering is delegated to
 * otpDigitField. index picks both the FocusRequester attached to this cell and the position passed
 * to updateOTPCode.
 */
@Composable
fun RowScope.OTPTextFieldView(
    value: String,
    updateOTPCode: (index: Int, value: String) -> Boolean,
    pasteOTPCode: (value: String) -> Boolean,
    index: Int,
    enabled: Boolean,
    otpCodes: List<Int>,
    isError: Boolean,
    colors: TextFieldColors,
    textStyle: TextStyle,
    shape: Shape,
    focusRequesters: List<FocusRequester>,
    modifier: Modifier = Modifier,
) {
    // Remembered so the same instance reaches both the decoration box and its container across
    // recompositions.
    val source = remember { MutableInteractionSource() }

    val clipboard = LocalClipboardManager.current
    val existingToolbar = LocalTextToolbar.current
    val coroutineScope = rememberCoroutineScope()

    // Wraps the current toolbar so that a paste goes through the OTP paste handler.
    val otpAwareTextToolbar = remember(coroutineScope, clipboard, existingToolbar, pasteOTPCode, focusRequesters) {
        // The wrapper is rebuilt whenever any of the five remember keys changes, so the paste
        // lambda does not hold on to an outdated callback or requester list.
        object : TextToolbar {
            /**
             * Status is delegated so the platform still sees the wrapped toolbar's real shown or
             * hidden state.
             */
            override val status: TextToolbarStatus
                get() = existingToolbar.status

            override fun showMenu(
                rect: Rect,
                onCopyRequested: (() -> Unit)?,
                onPasteRequested: (() -> Unit)?,
                onCutRequested: (() -> Unit)?,
                onSelectAllRequested: (() -> Unit)?,
            ) {
                // Only paste is replaced, while copy, cut and select-all pass through unchanged.
                // The let keeps paste out of the menu when the field offered none, and the field's
                // own paste callback is never invoked.
                existingToolbar.showMenu(
                    rect = rect,
                    onCopyRequested = onCopyRequested,
                    onPasteRequested = onPasteRequested?.let { {
                        pasteAndHide(
                            scope = coroutineScope,
                            toolbar = existingToolbar,
                            clipboard = clipboard,
                            pasteOtpCode = pasteOTPCode,
                            focusRequesters = focusRequesters,
                        )
                    } },
                    onCutRequested = onCutRequested,
                    onSelectAllRequested = onSelectAllRequested
                )
            }

            override fun hide() {
                existingToolbar.hide()
            }
        }
    }

    CompositionLocalProvider(
        LocalTextToolbar provides otpAwareTextToolbar
    ) {
        otpDigitField(
            scope = this@OTPTextFieldView,
            modifier = modifier,
            focusRequesters = focusRequesters,
            index = index,
            colors = colors,
            value = value,
            pasteOtpCode = pasteOTPCode,
            updateOTPCode = updateOTPCode,
            otpCodes = otpCodes,
            enabled = enabled,
            textStyle = textStyle,
            isError = isError,
            source = source,
            shape = shape,
        )
    }
}

/**
 * The clipboard read runs in a launched coroutine, so hide() runs right away rather than after the
 * paste finishes. The scope comes from rememberCoroutineScope, so pending work is cancelled if the
 * cell leaves composition.
 */
private fun pasteAndHide(
    scope: CoroutineScope,
    toolbar: TextToolbar,
    clipboard: ClipboardManager,
    pasteOtpCode: (value: String) -> Boolean,
    focusRequesters: List<FocusRequester>,
) {
    scope.launch { ClipboardFocusRequest(clipboard, pasteOtpCode, focusRequesters)() }
    toolbar.hide()
}

/**
 * With six codes, typing "7" into index 2 calls updateOTPCode(2, "7") and, if that returns true,
 * focuses index 3. Clearing index 2 focuses index 1, and typing into index 5 keeps focus there.
 * Longer input, such as "45" from typing into a cell already holding "4", or an autofilled
 * "123456", goes to pasteOtpCode and, if accepted, focuses the last requester.
 */
private fun onOtpValueChanged(
    pasteOtpCode: (value: String) -> Boolean,
    focusRequesters: List<FocusRequester>,
    updateOTPCode: (index: Int, value: String) -> Boolean,
    index: Int,
    otpCodes: List<Int>,
    newValue: String,
) {
    if (newValue.length > 1) {
        if (pasteOtpCode(newValue)) {
            focusRequesters.lastOrNull()?.requestFocus()
        }
    } else {
        val codeUpdated = updateOTPCode(index, newValue)
        // Checking index < otpCodes.size - 1 keeps index + 1 in range, provided focusRequesters is
        // at least as long as otpCodes. Focus moves only when the callback reports that the code
        // was updated.
        if (codeUpdated && newValue.length == 1 && index < otpCodes.size - 1) {
            focusRequesters[index + 1].requestFocus()
        } else if (codeUpdated && newValue.isEmpty() && index > 0) {
            focusRequesters[index - 1].requestFocus()
        }
    }
}

/**
 * Zero content padding lets the digit use the full 48dp-high cell instead of the default
 * outlined-field insets.
 */
@Composable
private fun otpFieldDecoration(
    value: String,
    enabled: Boolean,
    source: MutableInteractionSource,
    isError: Boolean,
    colors: TextFieldColors,
    shape: Shape,
    innerTextField: @Composable () -> Unit,
) {
    OutlinedTextFieldDefaults.DecorationBox(
        value = value,
        innerTextField = innerTextField,
        enabled = enabled,
        singleLine = true,
        visualTransformation = VisualTransformation.None,
        interactionSource = source,
        isError = isError,
        colors = colors,
        contentPadding = PaddingValues(0.dp),
        container = { otpFieldContainer(enabled, isError, source, colors, shape) },
    )
}

/**
 * Shares the source, colors and shape with the decoration so the border follows the enabled and
 * error state.
 */
@Composable
private fun otpFieldContainer(
    enabled: Boolean,
    isError: Boolean,
    source: MutableInteractionSource,
    colors: TextFieldColors,
    shape: Shape,
) {
    OutlinedTextFieldDefaults.Container(
        enabled = enabled,
        isError = isError,
        interactionSource = source,
        colors = colors,
        shape = shape,
    )
}

@Composable
private fun otpDigitField(
    scope: RowScope,
    modifier: Modifier,
    focusRequesters: List<FocusRequester>,
    index: Int,
    colors: TextFieldColors,
    value: String,
    pasteOtpCode: (value: String) -> Boolean,
    updateOTPCode: (index: Int, value: String) -> Boolean,
    otpCodes: List<Int>,
    enabled: Boolean,
    textStyle: TextStyle,
    isError: Boolean,
    source: MutableInteractionSource,
    shape: Shape,
) {
    // weight is a RowScope extension, so the chain is built inside scope.run. With fill = false
    // each cell may shrink below its share, down to 12dp, but never grows past 48dp.
    val fieldModifier = scope
        .run {
            modifier
                .height(48.dp)
                .widthIn(min = 12.dp, max = 48.dp)
                .weight(weight = 1f, fill = false)
                .focusRequester(focusRequesters[index])
        }

    BasicTextField(
        value = value,
        onValueChange = { newValue -> onOtpValueChanged(pasteOtpCode, focusRequesters, updateOTPCode, index, otpCodes, newValue) },
        modifier = fieldModifier,
        enabled = enabled,
        readOnly = false,
        textStyle = textStyle,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
        cursorBrush = SolidColor(if (isError) colors.errorCursorColor else colors.cursorColor),
        decorationBox = { innerTextField -> otpFieldDecoration(value, enabled, source, isError, colors, shape, innerTextField) },
    )
}
