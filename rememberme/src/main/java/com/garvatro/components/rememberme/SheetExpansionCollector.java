/*
 * Feeds bottom sheet state into the web view state: each emitted SheetValue is reduced to a
 * boolean and passed to updateExpansionState.
 */
package com.garvatro.components.rememberme;

import androidx.compose.material3.SheetValue;

import com.garvatro.components.rememberme.webview.BottomSheetWebViewState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class SheetExpansionCollector implements FlowCollector {
   public final BottomSheetWebViewState webViewState;

   public SheetExpansionCollector(BottomSheetWebViewState webViewState) {
      this.webViewState = webViewState;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      SheetValue sheetValue = (SheetValue) value;
      // Only Expanded yields true; PartiallyExpanded and Hidden both report the sheet as not
      // expanded.
      webViewState.updateExpansionState(sheetValue == SheetValue.Expanded);
      return Unit.INSTANCE;
   }
}
