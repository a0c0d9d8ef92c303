/*
 * Outcome of one send: delivered, failed with an HTTP code, or threw.
 */
package com.garvatro.components.insight.batching

sealed interface SendResult {
    data object Delivered : SendResult
    data class HttpFailure(val code: Int) : SendResult
    data class ExceptionFailure(val cause: Throwable) : SendResult
}
