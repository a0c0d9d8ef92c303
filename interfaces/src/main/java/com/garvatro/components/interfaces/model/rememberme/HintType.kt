package com.garvatro.components.interfaces.model.rememberme

import com.squareup.moshi.Json

/** A channel a one-time code can be sent through; [value] is its name on the wire. */
enum class HintType(val value: String) {
    @Json(name = "email") EMAIL("email"),
    @Json(name = "phone") PHONE("phone"),
    @Json(name = "whatsapp") WHATSAPP("whatsapp"),
}
