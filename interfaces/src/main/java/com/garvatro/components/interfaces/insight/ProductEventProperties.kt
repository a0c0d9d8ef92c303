/*
 * Holds the fields a product event sends beside its name; paymentId and status are optional.
 */
package com.garvatro.components.interfaces.insight

data class ProductEventProperties(
    val paymentMethodType: String,
    val componentType: String,
    val actionType: String,
    val paymentId: String? = null,
    val status: String? = null,
)
