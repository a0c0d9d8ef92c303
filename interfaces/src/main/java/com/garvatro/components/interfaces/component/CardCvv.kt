/*
 * Declares the contract of a security-code component. A factory builds a TokenizableComponent from
 * the stored and new card scheme names. A handler turns the typed code into a token, and the
 * result is either a token or a CheckoutError.
 */
package com.garvatro.components.interfaces.component

import com.garvatro.components.interfaces.api.TokenizableComponent
import com.garvatro.components.interfaces.error.CheckoutError

/**
 * Either scheme name may be null.
 */
fun interface CardCvvComponentFactory {
    fun create(
        storedCardSchemeName: String?,
        newCardSchemeName: String?,
        onChange: () -> Unit,
    ): TokenizableComponent<CardCvvTokenizeResult>
}

/** [cardCvvLength] null means every length of the scheme is allowed. */
data class CardCvvConfiguration(
    val callback: CardCvvComponentCallback = CardCvvComponentCallback(),
    val cardCvvLength: Set<Int>? = null,
)

data class CardCvvComponentCallback(
    val onReady: ((TokenizableComponent<CardCvvTokenizeResult>) -> Unit)? = null,
    val onChange: ((TokenizableComponent<CardCvvTokenizeResult>) -> Unit)? = null,
)

/** Turns a security code into a token. */
fun interface CardCvvTokenizeHandler {
    suspend operator fun invoke(cvv: String): CardCvvTokenizeResult
}

/**
 * A Failure carries the CheckoutError as a value instead of throwing it.
 */
sealed class CardCvvTokenizeResult {
    data class Success(val token: String, val expiresOn: String? = null) : CardCvvTokenizeResult()
    data class Failure(val error: CheckoutError) : CardCvvTokenizeResult()
}
