/*
 * Joins the CVV lengths of two card schemes, or falls back to the unknown scheme's lengths.
 */
package com.garvatro.components.cardcvv.validator

import androidx.annotation.RestrictTo

import com.garvatro.components.ui.model.CardScheme

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal fun cardCvvLengthsFor(globalScheme: CardScheme?, localScheme: CardScheme?): Set<Int> {
    // A null scheme adds nothing, and the union removes duplicate lengths.
    val lengths = (globalScheme?.cvvLength ?: emptySet()) + (localScheme?.cvvLength ?: emptySet())
    return lengths.ifEmpty { CardScheme.UNKNOWN.cvvLength }
}
