package com.garvatro.components.rememberme.utils.error

/**
 * The exception's message is taken from code.message, so the two always match.
 */
internal data class RememberMeError(internal val code: ErrorCode) : Exception(code.message)
