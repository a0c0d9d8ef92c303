/*
 * Route set of the save-card graph. Only WebViewDialog has arguments: a url and an optional
 * pageTitle that callers may omit.
 */
package com.garvatro.components.rememberme.model

import kotlinx.serialization.Serializable

/** The destinations around the save-card form (type-safe navigation routes). */
@Serializable
sealed interface SaveCardScreen {
    @Serializable
    data object SaveCard : SaveCardScreen

    @Serializable
    data object CountryPicker : SaveCardScreen

    @Serializable
    data object GetToKnowUsDialog : SaveCardScreen

    @Serializable
    data class WebViewDialog(val url: String, val pageTitle: String = "") : SaveCardScreen
}
