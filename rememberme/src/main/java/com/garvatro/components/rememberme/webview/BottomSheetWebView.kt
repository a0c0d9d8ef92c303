/*
 * Shows a URL in a WebView inside a modal bottom sheet that skips the half-expanded position.
 * BottomSheetWebViewState holds the URL and the expansion flag as Compose state. Two effects keep
 * it current: one restarts when webViewUrl changes and one is tied to the sheet state. The
 * WebView's update block loads the state's URL whenever it differs from the page shown.
 */
package com.garvatro.components.rememberme.webview

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.garvatro.components.rememberme.ResetWebViewUrlCoroutine
import com.garvatro.components.rememberme.SheetStateCollector

/** The page a legal link opens, and whether the sheet showing it is fully expanded. */
class BottomSheetWebViewState {
    var url: String? by mutableStateOf(null)
        private set
    var isExpanded: Boolean by mutableStateOf(false)
        private set

    /**
     * Setting a new URL always resets the flag to not expanded, so expansion is tracked afresh for
     * each page.
     */
    fun resetForNewUrl(url: String) {
        this.url = url
        isExpanded = false
    }

    fun updateExpansionState(expanded: Boolean) {
        isExpanded = expanded
    }
}

/** A bottom sheet that loads [webViewUrl] in a web view; dismissing it calls [onDismiss]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetWebView(webViewUrl: String, onDismiss: () -> Unit) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val state = remember { BottomSheetWebViewState() }
    LaunchedEffect(webViewUrl) { ResetWebViewUrlCoroutine(state, webViewUrl)() }
    LaunchedEffect(sheetState) { SheetStateCollector(sheetState, state)() }
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState, modifier = Modifier.testTag("rm_web_view_sheet")) {
        // update runs on recompositions that read state.url. Comparing against webView.url avoids
        // reloading the page already shown.
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    // Setting a WebViewClient makes link taps load inside this WebView instead of
                    // being handed to another app.
                    webViewClient = WebViewClient()
                }
            },
            update = { webView -> state.url?.let { if (webView.url != it) webView.loadUrl(it) } },
            modifier = Modifier.fillMaxWidth().heightIn(min = 300.dp),
        )
    }
}
