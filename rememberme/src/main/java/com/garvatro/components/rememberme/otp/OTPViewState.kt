package com.garvatro.components.rememberme.otp

import com.garvatro.components.rememberme.utils.error.ErrorCode

/** The code fields (-1 is an empty field), the error under them, and the resend countdown. */
internal data class OTPViewState(
    val otpCodes: List<Int> = List(OTP_LENGTH) { -1 },
    val errorCode: ErrorCode? = null,
    val fieldsEnabled: Boolean = true,
    val isLoading: Boolean = false,
    val timeLeftInSeconds: Int = 0,
) {
    companion object {
        const val OTP_LENGTH = 6
    }
}
