/*
 * Holds the email, the screen's view type and its text style.
 */
package com.garvatro.components.rememberme.model.authentication

data class AuthenticationViewState(
    val email: String,
    val viewType: AuthenticationViewType,
    val style: AuthenticationScreenStyle,
)
