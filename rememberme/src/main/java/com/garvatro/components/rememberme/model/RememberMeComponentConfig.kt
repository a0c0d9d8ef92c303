package com.garvatro.components.rememberme.model

import com.garvatro.components.interfaces.component.ComponentOption

/**
 * The merchant's remember-me settings. [componentConfig] is the card configuration carried into the
 * flow; it is cleared when the user leaves for the other payment methods.
 */
data class RememberMeComponentConfig(
    val componentConfig: ComponentOption? = null,
    val discreetUi: Boolean? = null,
    val useNativeAuthentication: Boolean? = null,
    val captureCvv: Boolean = false,
    val useCreateHint: Boolean = true,
)
