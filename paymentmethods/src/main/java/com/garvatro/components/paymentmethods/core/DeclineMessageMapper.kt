package com.garvatro.components.paymentmethods.core

import androidx.annotation.RestrictTo

/**
 * Optional hook for customizing the error message rendered when a payment is declined.
 *
 * [noOp] returns `null` for every decline reason.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun interface DeclineMessageMapper {
    /**
     * declineReason may be null. A null result is allowed, as noOp always returns.
     */
    fun map(declineReason: String?): String?

    companion object {
        val noOp: DeclineMessageMapper = DeclineMessageMapper { null }
    }
}
