/*
 * Holds the action colour and font for the resend-code control, and falls back to the defaults
 * below when a field is not given.
 */
package com.garvatro.components.paymentmethods.core.style

import androidx.annotation.RestrictTo

import com.garvatro.components.interfaces.uicustomisation.designtoken.DefaultFonts
import com.garvatro.components.interfaces.uicustomisation.font.Font

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
data class ResendCodeStyle(
    val actionColor: Long = 0xFF186AFF,
    val font: Font = DefaultFonts.FOOTNOTE
)
