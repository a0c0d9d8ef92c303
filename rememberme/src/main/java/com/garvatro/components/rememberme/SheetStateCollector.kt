package com.garvatro.components.rememberme

import androidx.compose.material3.SheetState
import androidx.compose.runtime.snapshotFlow
import com.garvatro.components.rememberme.webview.BottomSheetWebViewState
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Observes the sheet's target value and passes each distinct change on to the web view state.
 */
internal class SheetStateCollector(
    private val sheetState: SheetState,
    private val webViewState: BottomSheetWebViewState
) {
    suspend operator fun invoke() {
        // Repeated target values are dropped, so the web view state sees each transition once;
        // collection suspends until cancelled.
        snapshotFlow { sheetState.targetValue }
            .distinctUntilChanged()
            .collect(SheetExpansionCollector(webViewState))
    }
}
