/*
 * Serializable JWT header; the no-argument constructor fills alg with "none" and typ with "JWT".
 */
package com.garvatro.components.rememberme

import kotlinx.serialization.Serializable

// JWT structure
@Serializable
internal data class JwtHeader(
    val alg: String,
    val typ: String
) {
    constructor() : this("none", "JWT")

    override fun toString(): String = "Header(alg=$alg, typ=$typ)"
}
