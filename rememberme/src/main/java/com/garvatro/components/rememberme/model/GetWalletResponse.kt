/*
 * Moshi wallet model: @Json names map the snake_case keys. With a Kotlin-aware adapter, absent
 * fields take their defaults, so a missing payment_methods becomes an empty list.
 */
package com.garvatro.components.rememberme.model

import com.squareup.moshi.Json

/** A consumer's wallet: the saved cards it may pay with. */
data class GetWalletResponse(
    val id: String? = null,
    val email: String? = null,
    @Json(name = "payment_methods") val paymentMethods: List<WalletPaymentMethod> = emptyList(),
)

/**
 * Only id lacks a default, so a Kotlin-aware adapter rejects a method without one; isDefault is
 * false when absent.
 */
data class WalletPaymentMethod(
    val id: String,
    val scheme: String? = null,
    @Json(name = "local_scheme") val localScheme: String? = null,
    val last4: String? = null,
    val bin: String? = null,
    @Json(name = "expiry_month") val expiryMonth: Int? = null,
    @Json(name = "expiry_year") val expiryYear: Int? = null,
    @Json(name = "is_default") val isDefault: Boolean = false,
)
