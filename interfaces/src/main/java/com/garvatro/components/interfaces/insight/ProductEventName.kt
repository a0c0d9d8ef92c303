package com.garvatro.components.interfaces.insight

/** [key] is the event name sent to the insight backend. */
enum class ProductEventName(val key: String) {
    InitialisationSucceeded("initialisation_succeeded"),
    PaymentActionCompleted("payment_action_completed"),
}
