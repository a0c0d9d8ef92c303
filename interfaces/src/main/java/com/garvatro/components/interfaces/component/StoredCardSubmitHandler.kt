package com.garvatro.components.interfaces.component

import com.garvatro.components.interfaces.api.TokenizableComponent

/** Pays with a stored card or with the new-card form shown beside the stored cards. */
interface StoredCardSubmitHandler {
    suspend fun submitNewCard(consumerAuthorization: String?)

    suspend fun showNewCardFormErrors()

    suspend fun tokenizeNewCard()

    suspend fun submitPayment(
        instrumentReference: String?,
        bin: String?,
        cvvComponent: TokenizableComponent<CardCvvTokenizeResult>?,
        consumerAuthorization: String?,
    )

    companion object {
        /** Does nothing; for stored cards shown without a way to pay. */
        val noOp: StoredCardSubmitHandler = object : StoredCardSubmitHandler {
            override suspend fun submitNewCard(consumerAuthorization: String?) = Unit
            override suspend fun showNewCardFormErrors() = Unit
            override suspend fun tokenizeNewCard() = Unit
            override suspend fun submitPayment(
                instrumentReference: String?,
                bin: String?,
                cvvComponent: TokenizableComponent<CardCvvTokenizeResult>?,
                consumerAuthorization: String?,
            ) = Unit
        }
    }
}
