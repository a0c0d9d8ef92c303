package com.garvatro.components.rememberme.model

import com.garvatro.components.interfaces.model.CallbackResult
import com.garvatro.components.interfaces.model.CardMetadata

/** Merchant callbacks of the remember-me component. */
data class RememberMeCallback(
    val onCardBinChanged: ((CardMetadata) -> CallbackResult)? = null,
)
