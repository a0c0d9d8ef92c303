/*
 * Models which payment option is selected: a saved card found by its instrument reference, a new
 * card, or another method named by its component.
 */
package com.garvatro.components.paymentmethods.core.savedcard

import androidx.annotation.RestrictTo
import com.garvatro.components.interfaces.model.ComponentName

/**
 * Being sealed, a when over these three cases needs no else branch.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
sealed interface SelectedPaymentMethod {
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    data class SavedCard(val instrumentReference: String) : SelectedPaymentMethod

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    data object NewCard : SelectedPaymentMethod

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    data class Method(val name: ComponentName) : SelectedPaymentMethod
}
