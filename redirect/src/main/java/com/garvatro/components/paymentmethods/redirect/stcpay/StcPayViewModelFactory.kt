/*
 * Builds StcPayViewModel instances for the androidx ViewModelProvider by passing on every value
 * the factory was constructed with. Each value is forwarded by name, unchanged: payment context
 * and submit handlers, the shared payment state flow, styles for the phone, OTP, prompt, error and
 * button views, validation message strings, resend settings and a decline message mapper. If
 * defaultCountry is omitted it falls back to the first supported country, so supportedCountries
 * must then be non-empty or first() throws NoSuchElementException when the factory is constructed.
 * dialingCodeOverride and onFieldChange default to null.
 */
package com.garvatro.components.paymentmethods.redirect.stcpay

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvatro.components.interfaces.component.ApmPaymentContextHandler
import com.garvatro.components.interfaces.component.ApmSubmitHandler
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.paymentmethods.core.DeclineMessageMapper
import com.garvatro.components.paymentmethods.core.style.ResendCodeStyle
import com.garvatro.components.ui.model.style.base.ButtonStyle
import com.garvatro.components.ui.model.style.base.InputComponentStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import kotlinx.coroutines.flow.StateFlow

/**
 * ViewModel factory for creating StcPayViewModel instances
 */
class StcPayViewModelFactory(
    private val apmPaymentContextHandler: ApmPaymentContextHandler,
    private val apmSubmitHandler: ApmSubmitHandler,
    private val paymentState: StateFlow<PaymentState>,
    private val resourceProvider: ResourceProvider,
    private val phoneNumberStyle: InputComponentStyle,
    private val errorLabelStyle: TextLabelStyle,
    private val verificationPromptStyle: TextLabelStyle,
    private val otpCodeStyle: InputComponentStyle,
    private val sendCodeButtonStyle: ButtonStyle,
    private val payButtonStyle: ButtonStyle,
    private val phoneNumberRequired: String,
    private val phoneNumberInvalid: String,
    private val otpRequired: String,
    private val otpTooShort: String,
    private val verificationPrompt: (String) -> String,
    private val supportedCountries: List<Country>,
    private val resendCodeButtonStyle: ResendCodeStyle,
    private val resendDescriptionStyle: TextLabelStyle,
    private val resendCta: String,
    private val resendCountdownTemplate: String,
    private val declineMessageMapper: DeclineMessageMapper,
    private val defaultCountry: Country = supportedCountries.first(),
    private val dialingCodeOverride: String? = null,
    private val onFieldChange: (() -> Unit)? = null
) : ViewModelProvider.Factory {

    /**
     * ViewModelProvider calls this when it holds no cached instance of the requested class. Each
     * call builds a new view model from the same captured arguments, so every instance shares the
     * handler, flow and style objects.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts StcPayViewModel itself or any of its supertypes, such as
        // ViewModel::class.java. Either way the instance built below is a valid T.
        if (modelClass.isAssignableFrom(StcPayViewModel::class.java)) {
            // The cast cannot be checked at runtime because T is erased. The isAssignableFrom
            // check above is what guarantees it holds.
            @Suppress("UNCHECKED_CAST")
            return StcPayViewModel(
                apmPaymentContextHandler = apmPaymentContextHandler,
                apmSubmitHandler = apmSubmitHandler,
                paymentState = paymentState,
                resourceProvider = resourceProvider,
                phoneNumberStyle = phoneNumberStyle,
                errorLabelStyle = errorLabelStyle,
                verificationPromptStyle = verificationPromptStyle,
                otpCodeStyle = otpCodeStyle,
                sendCodeButtonStyle = sendCodeButtonStyle,
                payButtonStyle = payButtonStyle,
                phoneNumberRequired = phoneNumberRequired,
                phoneNumberInvalid = phoneNumberInvalid,
                otpRequired = otpRequired,
                otpTooShort = otpTooShort,
                verificationPrompt = verificationPrompt,
                supportedCountries = supportedCountries,
                resendCodeButtonStyle = resendCodeButtonStyle,
                resendDescriptionStyle = resendDescriptionStyle,
                resendCta = resendCta,
                resendCountdownTemplate = resendCountdownTemplate,
                declineMessageMapper = declineMessageMapper,
                defaultCountry = defaultCountry,
                dialingCodeOverride = dialingCodeOverride,
                onFieldChange = onFieldChange
            ) as T
        }

        // Any other class is refused rather than built as the wrong type. This includes subclasses
        // of StcPayViewModel, since isAssignableFrom fails for them.
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
