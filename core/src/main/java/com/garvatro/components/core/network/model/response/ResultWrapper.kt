package com.garvatro.components.core.network.model.response

import com.garvatro.components.interfaces.error.CheckoutErrorCode

/** The outcome of one API call: its body, or what went wrong. */
sealed class ResultWrapper<out T> {
    data class Success<out T>(val value: T) : ResultWrapper<T>()

    /**
     * [httpStatus] and [errorResponse] are set when the server answered; a network failure has
     * neither, and [isNetworkError] is true.
     */
    data class Error(
        val code: CheckoutErrorCode,
        val message: String,
        val httpStatus: Int? = null,
        val errorResponse: ErrorResponse? = null,
        val isNetworkError: Boolean = false,
    ) : ResultWrapper<Nothing>()
}
