package com.garvatro.components.rememberme.utils

import android.util.Patterns
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import com.garvatro.components.interfaces.model.ComponentName
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.rememberme.model.RememberMeScreen

/** Runs [check] only for a well-formed email; a malformed one is never available. */
internal suspend fun String.checkEmailAvailability(check: suspend (String) -> Boolean): Boolean =
    Patterns.EMAIL_ADDRESS.matcher(this).matches() && check(this)

/** This text with [part] (e.g. the masked phone number) in bold and [color]. */
internal fun String.emboldenPartialText(part: String, color: Color): AnnotatedString = buildAnnotatedString {
    val start = if (part.isEmpty()) -1 else this@emboldenPartialText.indexOf(part)
    if (start < 0) {
        append(this@emboldenPartialText)
        if (part.isNotEmpty()) withStyle(SpanStyle(fontWeight = FontWeight.Bold, color = color)) { append(" $part") }
    } else {
        append(this@emboldenPartialText.substring(0, start))
        withStyle(SpanStyle(fontWeight = FontWeight.Bold, color = color)) { append(part) }
        append(this@emboldenPartialText.substring(start + part.length))
    }
}

/** The text of the first clip item, if any. */
internal fun ClipEntry.getText(): String? =
    clipData.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text?.toString()

/** The component that the screen belongs to: the wallet pays as remember me, every other screen as [default]. */
fun RememberMeScreen?.mapToComponentName(default: PaymentMethodName): ComponentName? =
    if (this == RememberMeScreen.Wallet) PaymentMethodName.rememberMe else default
