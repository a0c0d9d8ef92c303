/*
 * Renders the OTP entry step from the state held in StcPayViewModel. It reads label, field and
 * button items from the view model's maps and collects paymentState and resendCountdown as
 * lifecycle-aware state. Each new payment state is passed back to the view model. User actions
 * (OTP edits, resend and pay clicks) reach the view model through small adapter objects rather
 * than lambdas. The verification prompt shows the masked phone number in bold, and the pay button
 * appears only when the caller asks for it.
 */
package com.garvatro.components.paymentmethods.redirect

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.paymentmethods.redirect.stcpay.StcPayViewModel
import com.garvatro.components.ui.model.TextLabelViewItem
import com.garvatro.components.ui.utils.constants.DesignConstants
import com.garvatro.components.ui.view.InputComponentContainerView
import com.garvatro.components.ui.view.InternalButtonView
import com.garvatro.components.ui.view.TextLabelView

@Composable
internal fun OtpEntryView(viewModel: StcPayViewModel, showPayButton: Boolean) {
    // Map.getValue throws NoSuchElementException for a missing key on a plain map, so the view
    // model must provide the "verification_prompt", "error_label" and "pay_button" entries before
    // this composes.
    val verificationPromptUiItem = viewModel.labelUiItems.getValue("verification_prompt")
    val errorLabelUiItem = viewModel.labelUiItems.getValue("error_label")
    val otpFieldUiItem = viewModel.otpFieldUiItem
    val payButtonUiItem = viewModel.buttonUiItems.getValue("pay_button")

    val paymentState by viewModel.paymentState.collectAsStateWithLifecycle()
    val resendCountdown by viewModel.resendCountdown.collectAsStateWithLifecycle()

    // Keyed on paymentState, so onPaymentStateChanged runs on first composition and again each
    // time a different state value is collected, not on every recomposition.
    LaunchedEffect(paymentState) {
        viewModel.onPaymentStateChanged(paymentState)
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        VerificationPromptText(
            item = verificationPromptUiItem,
            boldText = viewModel.maskedPhoneNumber(),
        )
        Column(modifier = Modifier.padding(top = DesignConstants.infoRowHeightSpacing)) {
            InputComponentContainerView(
                style = otpFieldUiItem.style,
                state = otpFieldUiItem.state,
                onValueChanged = StcPayOtpChangedAdapter(viewModel),
                testTag = "otp_input_code",
            )
        }
        // The error label is left out of the layout entirely while hidden, so it takes no vertical
        // space until it becomes visible.
        if (errorLabelUiItem.state.isVisible.value) {
            TextLabelView(style = errorLabelUiItem.style, state = errorLabelUiItem.state)
        }
        // Resend stays usable through every state except Completed, so the user cannot request a
        // new code after payment finishes.
        resendCodeView(
            remainingSeconds = resendCountdown,
            countdownTemplate = viewModel.resendCountdownTemplate,
            onResendClicked = StcPayResendClickedAdapter(viewModel),
            descriptionViewItem = viewModel.resendDescriptionViewItem,
            ctaViewItem = viewModel.resendCtaViewItem,
            modifier = Modifier.padding(top = DesignConstants.infoRowHeightSpacing),
            enabled = paymentState !is PaymentState.Completed,
        )
        // With showPayButton false, no pay button is composed at all, and the screen offers no pay
        // action of its own.
        if (showPayButton) {
            Column(
                modifier = Modifier.padding(top = DesignConstants.infoRowHeightSpacing),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                InternalButtonView(
                    style = payButtonUiItem.style,
                    state = payButtonUiItem.state,
                    paymentState = paymentState,
                    onClick = StcPayPayClickedAdapter(viewModel),
                    testTag = "apm_button_pay",
                )
            }
        }
    }
}

// Splits the label's text around the last occurrence of `boldText` and renders it in bold via a
// rich-text label. If `boldText` is empty or missing from the text, the full string is rendered.
@Composable
internal fun VerificationPromptText(
    item: TextLabelViewItem,
    boldText: String,
    modifier: Modifier = Modifier,
) {
    val fullText = item.state.text.value
    // Keyed on both strings, so the styled text is rebuilt only when the label text or the
    // highlighted part changes.
    val annotated = remember(fullText, boldText) {
        buildAnnotatedString {
            // Example: fullText "Code sent to ***12" and boldText "***12" give boldStart 13. The
            // output is "Code sent to " followed by bold "***12", and substring(18) appends the
            // empty tail.
            val boldStart = if (boldText.isNotEmpty()) fullText.lastIndexOf(boldText) else -1
            if (boldStart < 0) {
                append(fullText)
            } else {
                append(fullText.substring(0, boldStart))
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(boldText) }
                append(fullText.substring(boldStart + boldText.length))
            }
        }
    }
    AnnotatedTextLabelView(item = item, text = annotated, modifier = modifier)
}
