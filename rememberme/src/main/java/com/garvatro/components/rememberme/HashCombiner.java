/*
 * Folds an item's hash into a running value: hash 7, current 2 and prime 31 give (7+2)*31 = 279.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.ui.model.TextLabelViewItem;

public abstract class HashCombiner {
   public static int combineHash(TextLabelViewItem item, int current, int prime) {
      return (item.hashCode() + current) * prime;
   }
}
