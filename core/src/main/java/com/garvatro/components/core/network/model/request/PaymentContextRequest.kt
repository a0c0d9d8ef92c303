package com.garvatro.components.core.network.model.request

/**
 * @property fields Dynamic map of field keys and values.
 */
data class PaymentContextRequest(
    val type: String,
    val fields: Map<String, Any> = emptyMap(),
)
