package com.garvatro.components.rememberme.utils

import android.util.Base64
import org.json.JSONObject
import javax.inject.Inject

/** Reads claims of a JWT. The signature is not checked; the token comes from the server over TLS. */
internal class JWTDecoder @Inject constructor() {
    /** The `sub` claim (the consumer id); null when the payload has none. */
    fun getSub(token: String): String? {
        val parts = token.split(".")
        require(parts.size >= 2) { ErrorMessages.INVALID_JWT_TOKEN_FORMAT }
        val payload = String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING))
        return JSONObject(payload).optString("sub").takeIf { it.isNotEmpty() }
    }
}
