/*
 * Lists the reasons a one-time code can be refused. Each reason carries the message text that goes
 * with it, and UNKNOWN covers anything not matched.
 */
package com.garvatro.components.rememberme.utils.error

/** Why a one-time code was not accepted. */
internal enum class ErrorCode(val message: String) {
    OTP_INCORRECT_CODE("The code is incorrect"),
    OTP_MAX_RETRIES_REACHED("Too many incorrect attempts"),
    OTP_EXPIRED("The code has expired"),
    BLANK_CLIENT_TOKEN("Authentication succeeded without a client token"),
    UNKNOWN("Something went wrong"),
}
