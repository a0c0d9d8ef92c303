/*
 * Two states showing whether a request is idle or in progress.
 */
package com.garvatro.components.paymentmethods.core

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
sealed class RequestState {
    data object Idle : RequestState()
    data object InProgress : RequestState()
}
