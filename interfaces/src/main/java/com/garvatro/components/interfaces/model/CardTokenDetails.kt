package com.garvatro.components.interfaces.model

/** A card token made by the card component. */
data class CardTokenDetails(
    val token: String,
    val expiresOn: String? = null,
    val scheme: String? = null,
    val bin: String? = null,
    val last4: String? = null,
)
