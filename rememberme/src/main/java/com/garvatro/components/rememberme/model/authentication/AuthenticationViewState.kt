package com.garvatro.components.rememberme.model.authentication

/**
 * As a data class, copy() can change viewType and keep email and style.
 */
data class AuthenticationViewState(
    val email: String,
    val viewType: AuthenticationViewType,
    val style: AuthenticationScreenStyle,
)
