/*
 * Each subclass fixes its type through a default value, so callers set only the payload and the
 * session metadata, and the JSON carries the matching type.
 */
package com.garvatro.components.core.network.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The body of a submit; each way to pay has its own. */
sealed class PayPaymentSessionRequest {

    data class Card(
        @Json(name = "card_token") val cardToken: String,
        @Json(name = "session_metadata") val sessionMetaData: SessionMetaData,
        val type: String = "card",
    ) : PayPaymentSessionRequest()

    data class GooglePay(
        @Json(name = "token_data") val tokenData: String,
        @Json(name = "session_metadata") val sessionMetaData: SessionMetaData,
        val type: String = "googlepay",
    ) : PayPaymentSessionRequest()

    /**
     * Same shape as Card, told apart only by the remember_me type value.
     */
    data class RememberMe(
        @Json(name = "card_token") val cardToken: String,
        @Json(name = "session_metadata") val sessionMetaData: SessionMetaData,
        val type: String = "remember_me",
    ) : PayPaymentSessionRequest()

    /** A card the merchant stored: its instrument reference and, when asked for, a CVV token. */
    @JsonClass(generateAdapter = true)
    data class StoredCard(
        @Json(name = "card_metadata") val cardMetadata: CardMetadata?,
        @Json(name = "session_metadata") val sessionMetaData: SessionMetaData,
        val source: StoredCardSource,
        val type: String = "stored_card",
        val risk: Risk? = null,
    ) : PayPaymentSessionRequest()
}

/**
 * bin may be null here, but the stored-card submit leaves the whole metadata null when it has no
 * bin.
 */
data class CardMetadata(val bin: String?)

data class SessionMetaData(@Json(name = "mobile_session_id") val mobileSessionId: String)

/**
 * Risk defaults to null in StoredCard, and the submit path in the stored-card factory does not set
 * it.
 */
data class Risk(@Json(name = "device_session_id") val deviceSessionId: String?)
