package com.garvatro.components.interfaces.component

import com.garvatro.components.interfaces.model.CardSchemeName
import com.garvatro.components.interfaces.model.CardTypeName
import com.garvatro.components.interfaces.model.DisplayCvvConfiguration

/** What a card-paying button does. */
enum class PaymentButtonAction {
    PAYMENT,
    TOKENIZATION,
}

/** The merchant's options for the card component. */
data class ComponentOption(
    val cardConfiguration: CardConfiguration? = null,
    val paymentButtonAction: PaymentButtonAction? = null,
)

/** Scheme constraints apply only when [cardSchemes] is set. */
data class CardConfiguration(
    val displayCvvConfiguration: DisplayCvvConfiguration? = null,
    val cardSchemes: List<CardSchemeName>? = null,
)

data class RememberMeConfiguration(
    val cardSchemes: List<CardSchemeName>? = null,
)

/** Scheme and card type constraints apply only when the merchant configured them. */
data class StoredCardConfiguration(
    val acceptedCardSchemes: List<CardSchemeName>? = null,
    val acceptedCardTypes: List<CardTypeName>? = null,
)
