package com.garvatro.components.paymentmethods

import com.garvatro.components.paymentmethods.core.BaseOtpViewModel
import kotlinx.coroutines.delay

class ResendCountdown(private val model: BaseOtpViewModel) {

    // Publishes the remaining seconds once per second, from 60 down to 0.
    suspend fun run() {
        for (count in BaseOtpViewModel.RESEND_COUNTDOWN_SECONDS downTo 0) {
            model.mutableResendCountdown.value = count
            // There is no delay after publishing 0, so 61 values cover about 60 seconds.
            if (count > 0) delay(BaseOtpViewModel.TICK_DELAY_MS) else return
        }
    }
}
