/*
 * Renders a save-card label that is either plain text or, when its text carries a `<checkout>`
 * marker, a tappable line with one underlined link span. The interactive path strips the tags,
 * tags the enclosed text with a "checkout" string annotation, and styles it in the label's own
 * text colour. On each tap, the handler checks whether the tapped character offset lies inside
 * that annotation and routes to one of the two callbacks.
 */
package com.garvatro.components.rememberme.footer

import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import com.garvatro.components.ui.model.TextLabelViewItem
import com.garvatro.components.ui.view.TextLabelView

/**
 * Renders the Save Card CTA (call-to-action) label.
 *
 * When the label contains a `<checkout>` tag, the wrapped text is styled as a
 * link: tapping it calls [onCheckoutInfoClick], tapping elsewhere on the label
 * calls [onToggle].
 *
 * When no `<checkout>` tag is present, the label is rendered as
 * a plain [TextLabelView] with no tap handling.
 */
@Composable
fun SaveCardCtaLabelView(
    labelViewItem: TextLabelViewItem,
    onCheckoutInfoClick: () -> Unit,
    onToggle: () -> Unit
) {
    // Only the opening tag is checked here, so text with `<checkout>` but no closing tag still
    // takes the interactive path.
    if (labelViewItem.state.text.value.contains("<checkout>")) {
        InteractiveCtaLabel(
            labelViewItem = labelViewItem,
            onCheckoutInfoClick = onCheckoutInfoClick,
            onToggle = onToggle
        )
    } else {
        PlainCtaLabel(labelViewItem)
    }
}

@Composable
private fun PlainCtaLabel(labelViewItem: TextLabelViewItem) {
    TextLabelView(
        labelViewItem.style,
        labelViewItem.state
    )
}

@Composable
private fun InteractiveCtaLabel(
    labelViewItem: TextLabelViewItem,
    onCheckoutInfoClick: () -> Unit,
    onToggle: () -> Unit
) {
    val updatedStyle = labelViewItem.style.style ?: LocalTextStyle.current
    val fullText = labelViewItem.state.text.value
    val openTag = "<checkout>"
    val closeTag = "</checkout>"
    val openIdx = fullText.indexOf(openTag)
    val closeIdx = fullText.indexOf(closeTag)

    val annotatedString = buildAnnotatedString {
        // If either tag is missing or the close tag comes first, the raw text is shown with its
        // tags visible, and no annotation exists, so every tap reaches onToggle. For example,
        // "Save <checkout>info</checkout> now" becomes "Save info now" with the annotation
        // covering offsets 5 to 9.
        if (openIdx == -1 || closeIdx == -1 || closeIdx < openIdx) {
            append(fullText)
        } else {
            append(fullText.substring(startIndex = 0, endIndex = openIdx))
            pushStringAnnotation(tag = "checkout", annotation = "checkout")
            val spanIndex = pushStyle(
                SpanStyle(
                    color = updatedStyle.color,
                    textDecoration = TextDecoration.Underline
                )
            )
            try {
                append(
                    fullText.substring(
                        startIndex = openIdx + openTag.length,
                        endIndex = closeIdx
                    )
                )
            } finally {
                // The style is popped before the annotation, reversing the push order, so that
                // both ranges end exactly at the end of the link text.
                pop(spanIndex)
            }
            pop()
            append(
                fullText.substring(
                    startIndex = closeIdx + closeTag.length,
                    endIndex = fullText.length
                )
            )
        }
    }

    ClickableText(
        text = annotatedString,
        modifier = labelViewItem.style.modifier,
        style = updatedStyle,
        softWrap = labelViewItem.style.softWrap,
        overflow = labelViewItem.style.overflow,
        maxLines = labelViewItem.style.maxLines,
        onTextLayout = labelViewItem.style.onTextLayout,
        onClick = { offset ->
            val annotation = annotatedString
                .getStringAnnotations(tag = "checkout", start = offset, end = offset)
                .firstOrNull()
            if (annotation != null) {
                // The offset fell inside the annotated link range.
                onCheckoutInfoClick()
            } else {
                // Any offset outside the link, including all taps when the tags could not be
                // paired, toggles.
                onToggle()
            }
        }
    )
}
