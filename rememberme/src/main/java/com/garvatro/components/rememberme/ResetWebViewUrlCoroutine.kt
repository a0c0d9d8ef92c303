/*
 * Holds a web view state and a URL, and on invoke suspends while resetting that state for the URL.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.webview.BottomSheetWebViewState

internal class ResetWebViewUrlCoroutine(
    private val state: BottomSheetWebViewState,
    private val url: String
) {
    suspend operator fun invoke() {
        state.resetForNewUrl(url)
    }
}
