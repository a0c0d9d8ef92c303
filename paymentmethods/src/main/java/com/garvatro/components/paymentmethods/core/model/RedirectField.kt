/*
 * Pairs a field key with its FieldValidator list, which is empty unless one is given.
 */
package com.garvatro.components.paymentmethods.core.model

import androidx.annotation.RestrictTo
import com.garvatro.components.paymentmethods.core.FieldValidator

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
data class RedirectField(
    val key: String,
    val validators: List<FieldValidator> = emptyList(),
)
