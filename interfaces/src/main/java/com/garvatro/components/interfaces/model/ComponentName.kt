package com.garvatro.components.interfaces.model

import com.garvatro.components.interfaces.component.CardCvvConfiguration

/** Names a component; [value] is the name sent in logs and events. */
sealed interface ComponentName {
    val value: String

    data class CardCvv(val configuration: CardCvvConfiguration) : ComponentName {
        override val value: String get() = "card_cvv"
    }
}

/** A payment method's name, e.g. the identifier of an alternative payment method. */
data class PaymentMethodName(override val value: String) : ComponentName {
    companion object {
        val card = PaymentMethodName("card")
        val rememberMe = PaymentMethodName("remember_me")
    }
}
