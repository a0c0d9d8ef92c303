package com.garvatro.components.rememberme.utils

import android.util.Base64
import com.garvatro.components.rememberme.JwtHeader
import com.garvatro.components.rememberme.JwtPayload
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject

/**
 * Builds the unsigned token (alg "none") that carries the consumer's contact details to the
 * payment request. Each failing step is named in the error.
 */
internal class JWTTokenEncoder @Inject constructor() {
    fun encode(payload: JwtPayload): Result<String> {
        val json = runCatching { Json.encodeToString(JwtHeader()) to Json.encodeToString(payload) }
            .getOrElse { return Result.failure(IllegalStateException(ErrorMessages.JWT_FAILURE_JSON_SERIALIZATION, it)) }
        val encoded = runCatching { json.toList().map { base64Url(it.toByteArray()) } }
            .getOrElse { return Result.failure(IllegalStateException(ErrorMessages.JWT_FAILURE_BASE64_ENCODING, it)) }
        return runCatching { encoded.joinToString(".") + "." }
            .recoverCatching { throw IllegalStateException(ErrorMessages.JWT_FAILURE_TOKEN_CREATION, it) }
    }

    private fun base64Url(bytes: ByteArray): String =
        Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
}
