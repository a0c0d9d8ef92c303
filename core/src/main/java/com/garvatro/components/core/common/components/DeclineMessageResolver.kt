package com.garvatro.components.core.common.components

/** The message shown for a decline; [declineReason] is the server's code, if any. */
fun interface DeclineMessageResolver {
    fun resolve(declineReason: String?): String

    companion object {
        /** "Payment was declined. Decline reason: R." or, with no reason, "Payment was declined". */
        val DEFAULT = DeclineMessageResolver { reason ->
            reason?.let { "Payment was declined. Decline reason: $it." } ?: "Payment was declined"
        }
    }
}
