package com.garvatro.components.ui.utils.extensions

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

/** The placeholder in the countdown template (cko_otp_resend_countdown) that takes the time. */
const val COUNTDOWN_PLACEHOLDER = "%s"

/**
 * Fills a countdown template such as "Resend code in %s" with the remaining time as m:ss and
 * shows the time in bold, in highlightColor. A template without the placeholder gets the time
 * appended after a space.
 */
fun String.formatCountdown(seconds: Int, highlightColor: Color = Color.Unspecified): AnnotatedString {
    val remaining = seconds.coerceAtLeast(0)
    val time = "%d:%02d".format(remaining / 60, remaining % 60)
    val index = indexOf(COUNTDOWN_PLACEHOLDER)
    val (before, after) = if (index < 0) {
        (if (isEmpty()) "" else "$this ") to ""
    } else {
        substring(0, index) to substring(index + COUNTDOWN_PLACEHOLDER.length)
    }
    return buildAnnotatedString {
        append(before)
        withStyle(SpanStyle(color = highlightColor, fontWeight = FontWeight.Bold)) { append(time) }
        append(after)
    }
}
