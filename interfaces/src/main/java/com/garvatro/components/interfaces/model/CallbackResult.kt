package com.garvatro.components.interfaces.model

/** A merchant callback's decision; a rejection carries the message to show. */
sealed class CallbackResult {
    data object Accepted : CallbackResult()
    data class Rejected(val errorMessage: String) : CallbackResult()
}
