/*
 * Applies two node updates during composition and returns the composite key hash setter for the
 * caller to apply. The measure policy goes through composer, and the resolved composition locals
 * go through localsComposer.
 */
package com.garvatro.components.rememberme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function2;

public abstract class ComposeNodeUpdater {
   public static Function2 updateNodeParams(ComposeUiNode.Companion companion, Composer composer,
         MeasurePolicy measurePolicy, Composer localsComposer, CompositionLocalMap localMap) {
      // Updater.set_impl runs the setter only when the node is new or the value differs from the
      // last one applied.
      Updater.set_impl(composer, measurePolicy, companion.getSetMeasurePolicy());
      Updater.set_impl(localsComposer, localMap, companion.getSetResolvedCompositionLocals());
      return companion.getSetCompositeKeyHash();
   }
}
