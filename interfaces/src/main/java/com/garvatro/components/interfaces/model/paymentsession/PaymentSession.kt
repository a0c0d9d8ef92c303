package com.garvatro.components.interfaces.model.paymentsession

/** The payment session, as the payment-sessions API returns it. */
data class PaymentSession(
    val id: String,
    /** The session's feature flags, which set core's feature gate. */
    val features: List<String>? = null,
)
