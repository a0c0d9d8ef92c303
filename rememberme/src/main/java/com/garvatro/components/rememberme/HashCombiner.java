package com.garvatro.components.rememberme;

import com.garvatro.components.ui.model.TextLabelViewItem;

/**
 * Folds one item's hash into a running total; callers chain it across items.
 */
public abstract class HashCombiner {
   /**
    * Example: item hash 5, current 2, prime 31 gives (5 + 2) * 31 = 217. Int overflow wraps
    * silently.
    */
   public static int combineHash(TextLabelViewItem item, int current, int prime) {
      return (item.hashCode() + current) * prime;
   }
}
