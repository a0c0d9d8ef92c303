/*
 * Reads the clipboard text, checks it with the given validator, and moves focus to the last focus
 * requester when the validator accepts the text.
 */
package com.garvatro.components.rememberme

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.ClipboardManager

import com.garvatro.components.rememberme.utils.getText

internal class ClipboardFocusRequest(
    private val clipboard: ClipboardManager,
    private val validator: (String) -> Boolean,
    private val requesters: List<FocusRequester?>
) {
    suspend operator fun invoke() {
        // A missing clip becomes an empty string, so the validator always receives a non-null
        // value.
        val text = clipboard.getClip()?.getText().orEmpty()

        // Move focus to the last field when the clipboard text is accepted
        val requester = requesters.lastOrNull()
        // An empty requester list or a null last entry means no focus change.
        if (validator(text) && requester != null) {
            requester.requestFocus()
        }
    }
}
