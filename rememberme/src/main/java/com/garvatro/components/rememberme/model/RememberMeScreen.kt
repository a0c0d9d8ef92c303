/*
 * Route set of the remember-me navigation graph. The objects carry no arguments, and only
 * WebViewDialog puts a value, its url, into the route.
 */
package com.garvatro.components.rememberme.model

import kotlinx.serialization.Serializable

/** The destinations of the remember-me flow (type-safe navigation routes). */
@Serializable
sealed interface RememberMeScreen {
    @Serializable
    data object Authentication : RememberMeScreen

    @Serializable
    data object Alternative : RememberMeScreen

    @Serializable
    data object Wallet : RememberMeScreen

    @Serializable
    data object GetToKnowUsDialog : RememberMeScreen

    @Serializable
    data class WebViewDialog(val url: String) : RememberMeScreen
}
