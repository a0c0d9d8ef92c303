package com.garvatro.components.interfaces.model

/** The state of the payment that the host reports to the components. */
sealed class PaymentState {
    data object Default : PaymentState()
    data object InProgress : PaymentState()
    data object Completed : PaymentState()

    /** [reason] is shown to the user; [rawReason] is the decline code, mapped to a message where one is known. */
    data class Declined(val reason: String, val rawReason: String? = null) : PaymentState()
}
