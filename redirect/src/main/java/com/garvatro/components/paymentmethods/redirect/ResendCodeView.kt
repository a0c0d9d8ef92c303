/*
 * Shows a resend-code control that switches between a countdown label and a clickable resend
 * action. resendCodeView picks the branch from remainingSeconds. countdownText fills the template
 * with the remaining seconds, and resendButton puts the description beside a tappable
 * call-to-action. The caller runs the countdown by passing a new remainingSeconds each time it
 * recomposes.
 */
package com.garvatro.components.paymentmethods.redirect

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import com.garvatro.components.ui.model.TextLabelViewItem
import com.garvatro.components.ui.utils.constants.DesignConstants
import com.garvatro.components.ui.utils.extensions.formatCountdown
import com.garvatro.components.ui.view.TextLabelView

/**
 * Any value of zero or below shows the button. For example, 1 still shows the countdown and 0
 * shows the button. The enabled flag only affects the button branch.
 */
@Composable
internal fun resendCodeView(
    remainingSeconds: Int,
    countdownTemplate: String,
    onResendClicked: () -> Unit,
    descriptionViewItem: TextLabelViewItem,
    ctaViewItem: TextLabelViewItem,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    if (remainingSeconds > 0) {
        countdownText(descriptionViewItem, countdownTemplate, modifier, remainingSeconds)
    } else {
        resendButton(onResendClicked, descriptionViewItem, ctaViewItem, modifier, enabled)
    }
}

@Composable
internal fun countdownText(descriptionViewItem: TextLabelViewItem, countdownTemplate: String, modifier: Modifier = Modifier, remainingSeconds: Int) {
    // Keyed on both the template and the seconds, so the text is reformatted once per tick or
    // template change rather than on every recomposition.
    val formatted = remember(countdownTemplate, remainingSeconds) {
        countdownTemplate.formatCountdown(remainingSeconds)
    }
    AnnotatedTextLabelView(descriptionViewItem, formatted, modifier)
}

@Composable
internal fun resendButton(onResendClicked: () -> Unit, descriptionViewItem: TextLabelViewItem, ctaViewItem: TextLabelViewItem, modifier: Modifier = Modifier, enabled: Boolean = true) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(DesignConstants.infoContentRowPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TextLabelView(style = descriptionViewItem.style, state = descriptionViewItem.state)
        // The copy replaces any modifier in the style, so only this label takes taps. When enabled
        // is false, it stays visible but does not respond.
        TextLabelView(
            style =
                ctaViewItem.style.copy(
                    modifier =
                        Modifier
                            .clickable(
                                enabled = enabled,
                                role = Role.Button,
                                onClick = onResendClicked,
                            ).testTag("otp_button_resend"),
                ),
            state = ctaViewItem.state,
        )
    }
}
