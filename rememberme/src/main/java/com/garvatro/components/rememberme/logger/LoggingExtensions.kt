/*
 * Turns a throwable's full stack trace into a log string, prefixed by httpStatus=<code> when a
 * code is given.
 */
package com.garvatro.components.rememberme.logger

internal fun formatStackTraceWithServerCode(error: Throwable, serverStatusCode: Int?): String =
    serverStatusCode?.let {
        "httpStatus=$serverStatusCode, message=${error.stackTraceToString()}"
    } ?: "message=${error.stackTraceToString()}"
