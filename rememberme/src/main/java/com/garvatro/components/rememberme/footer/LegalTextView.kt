package com.garvatro.components.rememberme.footer

import androidx.annotation.VisibleForTesting
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import com.garvatro.components.ui.model.TextLabelViewItem

/**
 * Must match the tags checked in the click handler. Each tag starts with a different letter, so
 * two tags never open at the same index and list order never decides a tie.
 */
private val linkTags = listOf("terms", "privacy", "optout")

/**
 * Renders the Remember Me legal disclosure text.
 *
 * Supports inline HTML-style link tags rendered as clickable [ClickableText] spans:
 * - `<terms>...</terms>`   — terms click
 * - `<privacy>...</privacy>` — privacy notice click
 * - `<optout>...</optout>` — opt-out click (optional callback)
 */
@Composable
fun LegalTextView(
    modifier: Modifier = Modifier,
    legalText: TextLabelViewItem,
    onTermsClick: () -> Unit,
    onPrivacyNoticeClick: () -> Unit,
    onOptOutClick: (() -> Unit)? = null
) {
    // Links take the text's own colour, so only the underline sets them apart.
    val updatedStyle = legalText.style.style ?: LocalTextStyle.current
    val annotatedString = buildLegalTextAnnotatedString(
        rawText = legalText.state.text.value,
        linkColor = updatedStyle.color
    )

    ClickableText(
        text = annotatedString,
        modifier = modifier,
        style = updatedStyle,
        onClick = { offset ->
            if (annotatedString.getStringAnnotations(tag = "terms", start = offset, end = offset)
                    .firstOrNull() != null
            ) {
                onTermsClick()
            }
            if (annotatedString.getStringAnnotations(tag = "privacy", start = offset, end = offset)
                    .firstOrNull() != null
            ) {
                onPrivacyNoticeClick()
            }
            if (annotatedString.getStringAnnotations(tag = "optout", start = offset, end = offset)
                    .firstOrNull() != null
            ) {
                // With no callback, `optout` text is still styled as a link but tapping it does
                // nothing.
                onOptOutClick?.invoke()
            }
        }
    )
}

/**
 * Parses [rawText] for `<tag>...</tag>` spans and builds an [AnnotatedString]
 * where each span is given a string annotation and link styling.
 *
 * Tag content is rendered as the visible link text; tags are stripped.
 * When an opening tag has no closing counterpart, the rest of the text from that
 * opening tag on is appended as plain text.
 * Recognised tags are `terms`, `privacy`, and `optout`.
 *
 * @param rawText The legal text possibly containing `<terms>`, `<privacy>`,
 *   and/or `<optout>` tags.
 * @param linkColor Colour applied to the wrapped link spans.
 * @return An [AnnotatedString] containing the rendered text and link annotations.
 */
@VisibleForTesting
fun buildLegalTextAnnotatedString(
    rawText: String,
    linkColor: Color
): AnnotatedString = buildAnnotatedString {
    var cursor = 0

    while (cursor < rawText.length) {
        // The earliest opening tag of any kind wins. Empty input skips the loop and gives an empty
        // string.
        val nextTag = linkTags
            .map { tag -> tag to rawText.indexOf("<$tag>", startIndex = cursor) }
            .filter { (_, idx) -> idx != -1 }
            .minByOrNull { (_, idx) -> idx }

        if (nextTag == null) {
            append(rawText.substring(cursor))
            break
        }

        val (tag, openIdx) = nextTag
        append(rawText.substring(startIndex = cursor, endIndex = openIdx))

        val openTag = "<$tag>"
        val closeTag = "</$tag>"
        val contentStart = openIdx + openTag.length
        // Other tags inside the content are not parsed. They appear as literal text.
        val closeIdx = rawText.indexOf(closeTag, startIndex = contentStart)

        if (closeIdx == -1) {
            // The unclosed tag text itself stays visible, and later tags are not parsed.
            append(rawText.substring(startIndex = openIdx))
            break
        }

        val linkContent = rawText.substring(startIndex = contentStart, endIndex = closeIdx)
        pushStringAnnotation(tag = tag, annotation = tag)
        val spanIndex = pushStyle(
            SpanStyle(
                color = linkColor,
                textDecoration = TextDecoration.Underline
            )
        )
        // The finally keeps push and pop balanced if appending throws.
        try {
            append(linkContent)
        } finally {
            pop(spanIndex)
        }
        pop()

        cursor = closeIdx + closeTag.length
    }
}
