package com.garvatro.components.redirecthandler

import androidx.annotation.RestrictTo

/** How a redirect ended; given to the onRedirectCompleted of [RedirectDelegate.Factory.create]. */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
sealed interface RedirectOutcome {
    /** The success return URL was reached. */
    data object Success : RedirectOutcome

    /** The failure return URL was reached; [declineReason] is its raw decline reason, if any. */
    data class Failure(val declineReason: String?) : RedirectOutcome

    /** The user went back, the renderer died or the host activity went away before a result. */
    data object Dismissed : RedirectOutcome
}
