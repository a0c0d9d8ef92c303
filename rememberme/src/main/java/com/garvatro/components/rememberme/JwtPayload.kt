/*
 * Serializable JWT claims holding email, phone, country code and an iat Long; toString prints
 * every field.
 */
package com.garvatro.components.rememberme

import kotlinx.serialization.Serializable

@Serializable
internal data class JwtPayload(
    val email: String,
    val phone: String,
    val countryCode: String,
    val iat: Long
) {
    override fun toString(): String =
        "Payload(email=$email, phone=$phone, countryCode=$countryCode, iat=$iat)"
}
