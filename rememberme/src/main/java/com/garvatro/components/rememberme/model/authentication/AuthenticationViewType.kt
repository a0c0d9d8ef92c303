/*
 * Two-valued switch between challenge and OTP authentication views.
 */
package com.garvatro.components.rememberme.model.authentication

enum class AuthenticationViewType { CHALLENGE, OTP }
