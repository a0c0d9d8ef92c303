/*
 * Two phases: phone entry, then OTP entry carrying the created context's id.
 */
package com.garvatro.components.paymentmethods.core

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Keep
sealed interface OtpPhase {
    data object Phone : OtpPhase
    data class Otp(val contextId: String) : OtpPhase
}
