package com.garvatro.components.rememberme.model

/** What the wallet screen shows besides the cards: the selection and the messages under the pay button. */
data class WalletScreenViewState(
    val selectedMethodId: String? = null,
    val cardDetailsErrorMessage: String? = null,
    val isPaymentDeclined: Boolean = false,
)
