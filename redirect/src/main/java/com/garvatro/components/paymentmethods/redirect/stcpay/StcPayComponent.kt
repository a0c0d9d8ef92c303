package com.garvatro.components.paymentmethods.redirect.stcpay

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import com.garvatro.components.interfaces.component.PaymentMethodConfig
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.paymentmethods.BaseOtpComponent
import com.garvatro.components.paymentmethods.core.BaseOtpViewModel
import com.garvatro.components.paymentmethods.core.DeclineMessageMapper
import com.garvatro.components.paymentmethods.core.style.DefaultPaymentMethodStyle
import com.garvatro.components.paymentmethods.redirect.R
import com.garvatro.components.paymentmethods.redirect.RedirectResourceProvider
import com.garvatro.components.paymentmethods.redirect.StcPayComponentInvokeOnChangeReference
import com.garvatro.components.paymentmethods.redirect.base.resolveCountriesFromCallingCodes
import com.garvatro.components.paymentmethods.redirect.base.resolveUnmappedDialingCode
import com.garvatro.components.ui.R as UiR
import com.garvatro.components.ui.model.style.base.ButtonStyle
import com.garvatro.components.ui.model.style.base.InputComponentStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import com.garvatro.components.ui.utils.TrackHostActivityView

class StcPayComponent internal constructor(
    config: PaymentMethodConfig
) : BaseOtpComponent(config, StcPay.NAME) {
    /**
     * Lazy because createRenderer reads countryStyle and errorLabelStyle, which are declared below
     * and would not be initialised yet if this ran eagerly.
     */
    internal val renderer by lazy {
        createRenderer(config, this)
    }

    internal val resources = RedirectResourceProvider(config.context, config.translation)

    internal val phoneNumberStyle: InputComponentStyle = DefaultPaymentMethodStyle
        .phoneNumberStyle(config, resources.getString(UiR.string.cko_form_phone_number))
    internal val errorLabelStyle: TextLabelStyle = DefaultPaymentMethodStyle.errorLabelStyle(config)
    internal val verificationPromptStyle: TextLabelStyle = DefaultPaymentMethodStyle.infoLabelStyle(config, "")
    internal val otpCodeStyle: InputComponentStyle = DefaultPaymentMethodStyle
        .otpCodeStyle(config, resources.getString(R.string.cko_otp_code))
        .copy(borderWidth = 6)
    internal val countryStyle: InputComponentStyle = DefaultPaymentMethodStyle.phoneCountryStyle(config)
    internal val sendCodeButtonStyle: ButtonStyle = DefaultPaymentMethodStyle
        .payButtonStyle(config, resources.getString(R.string.cko_otp_send_phone))
    internal val payButtonStyle: ButtonStyle = DefaultPaymentMethodStyle
        .payButtonStyle(config, resources.getString(UiR.string.cko_pay_button))
    internal val resendCodeButtonStyle = DefaultPaymentMethodStyle.resendCodeButtonStyle(config)
    /**
     * Invalid data and try-again share the OTP code error. A null reason gets the payment context
     * error. Any other reason maps to null, so this mapper supplies no message for it.
     */
    internal val declineMessageMapper = DeclineMessageMapper { reason ->
        when (reason) {
            REASON_INVALID_CUSTOMER_DATA,
            REASON_TRY_AGAIN -> resources.getString(UiR.string.cko_otp_code_error)
            REASON_CUSTOMER_MISCONFIGURATION -> resources.getString(
                R.string.cko_customer_phone_number_not_registered
            )
            null -> resources.getString(UiR.string.cko_payment_context_error)
            else -> null
        }
    }
    internal val resendDescriptionStyle: TextLabelStyle = DefaultPaymentMethodStyle.infoLabelStyle(
        config,
        resources.getString(UiR.string.cko_otp_resend_description),
    )
    /**
     * If calling codes are null, empty or none map to a known Country, Saudi Arabia is the only
     * supported country.
     */
    internal val supportedCountries: List<Country> = resolveCountriesFromCallingCodes(
        callingCodes = config.paymentMethod.countryCallingCodes,
        fallback = listOf(Country.SAUDI_ARABIA),
    )
    /**
     * Must stay after supportedCountries, which it reads. It is non-null only when a single
     * country is supported and the first non-blank code does not map to a Country.
     */
    internal val dialingCodeOverride: String? = resolveUnmappedDialingCode(
        callingCodes = config.paymentMethod.countryCallingCodes,
        supportedCountries = supportedCountries,
    )

    override val viewModelClass: Class<out BaseOtpViewModel> =
        StcPayViewModel::class.java

    override fun createViewModelFactory(): ViewModelProvider.Factory {
        return StcPayViewModelFactory(
            apmPaymentContextHandler = config.apmPaymentContextHandler,
            apmSubmitHandler = config.apmSubmitHandler,
            paymentState = config.paymentStateFlow,
            resourceProvider = resources,
            phoneNumberStyle = phoneNumberStyle,
            errorLabelStyle = errorLabelStyle,
            verificationPromptStyle = verificationPromptStyle,
            otpCodeStyle = otpCodeStyle,
            sendCodeButtonStyle = sendCodeButtonStyle,
            payButtonStyle = payButtonStyle,
            phoneNumberRequired = resources.getString(UiR.string.cko_form_required),
            phoneNumberInvalid = resources.getString(UiR.string.cko_form_phone_number_invalid),
            otpRequired = resources.getString(UiR.string.cko_form_required),
            otpTooShort = resources.getString(UiR.string.cko_form_greater_than, "2"),
            verificationPrompt = ::buildOtpDescription,
            supportedCountries = supportedCountries,
            resendCodeButtonStyle = resendCodeButtonStyle,
            resendDescriptionStyle = resendDescriptionStyle,
            resendCta = resources.getString(UiR.string.cko_otp_resend_cta),
            resendCountdownTemplate = resources.getRawString(UiR.string.cko_otp_resend_countdown),
            declineMessageMapper = declineMessageMapper,
            dialingCodeOverride = dialingCodeOverride,
            onFieldChange = StcPayComponentInvokeOnChangeReference(this),
        )
    }

    @Composable
    override fun Render() {
        TrackHostActivityView(config.hostActivityProvider)
        renderer.Render()
    }

    /**
     * Passed as a function reference; the view model supplies the masked phone number to insert
     * into the description.
     */
    private fun buildOtpDescription(maskedPhoneNumber: String): String =
        resources.getString(
            R.string.cko_otp_code_description,
            maskedPhoneNumber,
        )

    private fun createRenderer(
        config: PaymentMethodConfig,
        component: StcPayComponent
    ): StcPayComponentViewRenderer {
        return StcPayComponentViewRenderer(
            config = config,
            stcPayComponent = component,
            countryStyle = component.countryStyle,
            errorLabelStyle = component.errorLabelStyle
        )
    }

    companion object {
        /**
         * Decline reasons are compared by exact string equality in declineMessageMapper.
         */
        private const val REASON_CUSTOMER_MISCONFIGURATION = "customer_misconfiguration"
        private const val REASON_INVALID_CUSTOMER_DATA = "invalid_customer_data"
        private const val REASON_TRY_AGAIN = "try_again"
    }
}
