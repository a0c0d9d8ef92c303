package com.garvatro.components.paymentmethods.redirect

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.garvatro.components.interfaces.component.PaymentMethodConfig
import com.garvatro.components.paymentmethods.core.OtpPhase
import com.garvatro.components.paymentmethods.redirect.stcpay.StcPayViewModel
import com.garvatro.components.ui.model.style.base.InputComponentStyle

/**
 * Switches between the phone entry view and the OTP entry view
 * depending on the view model's current phase.
 */
@Composable
internal fun OtpPhoneView(
    viewModel: StcPayViewModel,
    config: PaymentMethodConfig,
    countryStyle: InputComponentStyle,
) {
    // Collection pauses while the lifecycle is below started.
    val phase by viewModel.phase.collectAsStateWithLifecycle()
    // Phone is matched as a single value and Otp by type, so every Otp instance shows the code
    // entry view.
    when (phase) {
        OtpPhase.Phone -> PhoneEntryView(viewModel, config, countryStyle)
        is OtpPhase.Otp -> OtpEntryView(viewModel, config.showPayButton)
    }
}
