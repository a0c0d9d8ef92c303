/*
 * Maps each send outcome to a disposition. Deliveries become DELIVERED. Server errors (500 to
 * 599), 429 responses and connection-level exceptions become RETAIN. Every other code or exception
 * becomes DROP.
 */
package com.garvatro.components.insight.batching

import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.PortUnreachableException
import java.net.UnknownHostException

object SendResultClassifier {

    fun classify(result: SendResult): SendDisposition = when (result) {
        is SendResult.Delivered -> SendDisposition.DELIVERED
        is SendResult.HttpFailure -> when (result.code) {
            in serverErrorRange -> SendDisposition.RETAIN
            // 429 sits outside the server error range, so it needs its own branch to be retained.
            429 -> SendDisposition.RETAIN
            else -> SendDisposition.DROP
        }
        is SendResult.ExceptionFailure -> when (result.cause) {
            is ConnectException,
            is UnknownHostException,
            is NoRouteToHostException,
            is PortUnreachableException -> SendDisposition.RETAIN

            else -> SendDisposition.DROP
        }
    }

    private val serverErrorRange = 500..599
}
