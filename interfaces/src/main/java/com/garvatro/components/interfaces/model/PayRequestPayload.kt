package com.garvatro.components.interfaces.model

/** What a component asks the host to pay with. */
sealed class PayRequestPayload {
    data class RememberMe(val tokenDetails: TokenDetails) : PayRequestPayload()
}
