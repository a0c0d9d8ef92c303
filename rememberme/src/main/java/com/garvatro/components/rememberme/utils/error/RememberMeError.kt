/*
 * Exception carrying an ErrorCode, using the code's message as its own.
 */
package com.garvatro.components.rememberme.utils.error

/**
 * Being a data class, errors with equal codes compare equal.
 */
internal data class RememberMeError(internal val code: ErrorCode) : Exception(code.message)
