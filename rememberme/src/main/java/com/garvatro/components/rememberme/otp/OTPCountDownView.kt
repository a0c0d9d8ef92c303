/*
 * Renders the OTP resend area of an authentication screen, choosing what to show from
 * secondsRemaining. While time remains, it shows a countdown line built from a raw string template
 * and the design tokens' primary color. Once the count reaches zero or below, it shows the
 * description label beside a tappable resend label that calls resendChallenge. The caller owns the
 * countdown and must pass a new secondsRemaining for the view to change.
 */
package com.garvatro.components.rememberme.otp

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.rememberme.model.authentication.AuthenticationScreenStyle
import com.garvatro.components.rememberme.utils.TestTags
import com.garvatro.components.ui.R
import com.garvatro.components.ui.utils.extensions.Utils
import com.garvatro.components.ui.utils.extensions.formatCountdown
import com.garvatro.components.ui.view.AnnotatedTextLabelView
import com.garvatro.components.ui.view.TextLabelView

@Composable
internal fun OTPCountDownView(
    resourceProvider: ResourceProvider,
    tokens: DesignTokens?,
    style: AuthenticationScreenStyle,
    secondsRemaining: Int,
    resendChallenge: () -> Unit,
) {
    // Zero and negative counts both take the resend branch; for example, secondsRemaining = 0
    // shows the button.
    if (secondsRemaining > 0) {
        // The template is reloaded only when resourceProvider changes, not on every tick.
        val countdownTemplate = remember(resourceProvider) {
            resourceProvider.getRawString(R.string.cko_otp_resend_countdown)
        }
        val primary = remember(tokens) { Color(Utils.primaryColor(tokens)) }
        // secondsRemaining is a key, so the text is rebuilt on each tick; for example, going from
        // 30 to 29 rebuilds it.
        val annotatedText = remember(countdownTemplate, secondsRemaining, primary) {
            countdownTemplate.formatCountdown(secondsRemaining, primary)
        }
        AnnotatedTextLabelView(
            style = style.otpResendDescriptionItem,
            text = annotatedText,
        )
    } else {
        // The 4 dp spacing separates the description from the button, and FlowRow lets the button
        // wrap onto a new line when space is short.
        FlowRow(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            TextLabelView(
                style = style.otpResendDescriptionItem.style,
                state = style.otpResendDescriptionItem.state,
            )
            // Padding comes after clickable, so it falls inside the tap target and enlarges it.
            TextLabelView(
                style = style.otpResendCtaItem.style.copy(
                    modifier =
                        style.otpResendCtaItem.style.modifier
                            .clickable(
                                role = Role.Button,
                                onClick = resendChallenge,
                            )
                            .padding(horizontal = 8.dp, vertical = 2.dp)
                            .testTag(TestTags.OTP_RESEND_BUTTON),
                ),
                state = style.otpResendCtaItem.state,
            )
        }
    }
}
