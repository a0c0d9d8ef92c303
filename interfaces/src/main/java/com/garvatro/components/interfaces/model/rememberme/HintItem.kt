package com.garvatro.components.interfaces.model.rememberme

/** One hint from the server: the channel, its masked value, and the ordinal to send back when choosing it. */
data class HintItem(
    val type: HintType,
    val value: String?,
    val ordinal: Int,
)
