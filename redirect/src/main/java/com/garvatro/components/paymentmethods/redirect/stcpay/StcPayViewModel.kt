/*
 * Sets up the STC Pay phone-and-OTP flow on top of BaseOtpViewModel. It declares one validated
 * phone field and one OTP field, plus keyed style maps for labels and buttons. The base class is
 * asked for the context payload, built from the phone number and a dialing code, and for the pay
 * payload, built from the context id and the typed OTP. After a context is created, the
 * verification prompt label is filled with the masked phone number. The selected country is
 * Compose state that the UI changes through onCountrySelected, and both payloads and the masking
 * read it.
 */
package com.garvatro.components.paymentmethods.redirect.stcpay

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.garvatro.components.interfaces.component.ApmPaymentContextHandler
import com.garvatro.components.interfaces.component.ApmSubmitHandler
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.paymentmethods.core.BaseOtpViewModel
import com.garvatro.components.paymentmethods.core.DeclineMessageMapper
import com.garvatro.components.paymentmethods.core.MinLength
import com.garvatro.components.paymentmethods.core.OtpPhase
import com.garvatro.components.paymentmethods.core.PhoneFormat
import com.garvatro.components.paymentmethods.core.Required
import com.garvatro.components.paymentmethods.core.model.RedirectField
import com.garvatro.components.paymentmethods.core.style.ResendCodeStyle
import com.garvatro.components.ui.mapper.TextLabelStyleToStateMapper
import com.garvatro.components.ui.mapper.TextLabelStyleToViewStyleMapper
import com.garvatro.components.ui.model.TextLabelViewItem
import com.garvatro.components.ui.model.style.base.ButtonStyle
import com.garvatro.components.ui.model.style.base.InputComponentStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import com.garvatro.components.ui.style.DefaultStyle
import com.garvatro.components.ui.utils.extensions.Utils
import kotlinx.coroutines.flow.StateFlow

/**
 * ViewModel for STC Pay — extends BaseOtpViewModel and adds STC Pay-specific wiring:
 * context payload mapping, country selection, ResendCode + VerificationPrompt.
 */
class StcPayViewModel(
    apmPaymentContextHandler: ApmPaymentContextHandler,
    apmSubmitHandler: ApmSubmitHandler,
    paymentState: StateFlow<PaymentState>,
    resourceProvider: ResourceProvider,
    phoneNumberStyle: InputComponentStyle,
    errorLabelStyle: TextLabelStyle,
    verificationPromptStyle: TextLabelStyle,
    otpCodeStyle: InputComponentStyle,
    sendCodeButtonStyle: ButtonStyle,
    payButtonStyle: ButtonStyle,
    phoneNumberRequired: String,
    phoneNumberInvalid: String,
    otpRequired: String,
    otpTooShort: String,
    private val verificationPrompt: (String) -> String,
    val supportedCountries: List<Country>,
    val resendCodeButtonStyle: ResendCodeStyle,
    private val resendDescriptionStyle: TextLabelStyle,
    private val resendCta: String,
    val resendCountdownTemplate: String,
    declineMessageMapper: DeclineMessageMapper,
    defaultCountry: Country,
    /**
     * Optional dialing code override sent to the backend in place of [selectedCountry]'s code.
     * When null, [selectedCountry]'s dialing code is used as-is.
     */
    val dialingCodeOverride: String? = null,
    onFieldChange: (() -> Unit)? = null,
) : BaseOtpViewModel(
    apmPaymentContextHandler,
    apmSubmitHandler,
    paymentState,
    resourceProvider,
    onFieldChange,
    declineMessageMapper,
) {

    override val apmType: String = StcPay.IDENTIFIER

    /**
     * The phone number is the only input field. Its validators are listed as Required and then
     * PhoneFormat, each carrying its own error message.
     */
    override val fields: List<RedirectField> = listOf(
        RedirectField(
            key = KEY_PHONE_NUMBER,
            validators = listOf(
                Required(phoneNumberRequired),
                PhoneFormat(phoneNumberInvalid),
            ),
        ),
    )

    override val fieldStyles: Map<String, InputComponentStyle> = mapOf(
        KEY_PHONE_NUMBER to phoneNumberStyle,
    )

    /**
     * The OTP must be present and at least OTP_MIN_LENGTH (3) characters, so "12" fails MinLength
     * and "123" passes.
     */
    override val otpField: RedirectField = RedirectField(
        key = KEY_OTP_CODE,
        validators = listOf(
            Required(otpRequired),
            MinLength(OTP_MIN_LENGTH, otpTooShort),
        ),
    )

    override val otpFieldStyle: InputComponentStyle = otpCodeStyle

    /** Currently selected country — drives the dialing-code prefix in the UI and context payload. */
    private val selectedCountryState = mutableStateOf(defaultCountry)
    /**
     * This exposes a read-only State so callers can observe the country, while only
     * onCountrySelected writes to it.
     */
    val selectedCountry: State<Country> = selectedCountryState

    /**
     * The key KEY_VERIFICATION_PROMPT must match the key that onContextCreated looks up with
     * getValue, which throws if the key is absent.
     */
    override val labelStyles: Map<String, TextLabelStyle> = mapOf(
        "error_label" to errorLabelStyle,
        KEY_VERIFICATION_PROMPT to verificationPromptStyle,
    )

    override val buttonStyles: Map<String, ButtonStyle> = mapOf(
        "send_code_button" to sendCodeButtonStyle,
        "pay_button" to payButtonStyle,
    )

    /**
     * Resend description + CTA — lazy so the mappers only run once.
     */
    private val viewStyleMapper = TextLabelStyleToViewStyleMapper()
    private val stateMapper = TextLabelStyleToStateMapper()

    /**
     * The mappers run only on first access, and the same TextLabelViewItem is returned after that.
     */
    private val resendDescriptionViewItemLazy: Lazy<TextLabelViewItem> = lazy {
        TextLabelViewItem(
            style = viewStyleMapper.map(resendDescriptionStyle),
            state = stateMapper.map(resendDescriptionStyle),
        )
    }

    private val resendCtaViewItemLazy: Lazy<TextLabelViewItem> = lazy {
        // The CTA reuses the resend button's action color and font, so its text looks like the
        // button action.
        val ctaStyle = DefaultStyle.textLabelStyle(
            color = resendCodeButtonStyle.actionColor,
            font = resendCodeButtonStyle.font,
        )
        TextLabelViewItem(
            style = viewStyleMapper.map(ctaStyle),
            state = stateMapper.map(ctaStyle).also {
                // The text and visibility are set on the mapped state here, so the CTA is shown
                // with resendCta without further setup.
                it.text.value = resendCta
                it.isVisible.value = true
            },
        )
    }

    val resendDescriptionViewItem: TextLabelViewItem
        get() = resendDescriptionViewItemLazy.value

    val resendCtaViewItem: TextLabelViewItem
        get() = resendCtaViewItemLazy.value

    /** True when the merchant supports multiple countries. */
    val isCountryPickerEnabled: Boolean get() = supportedCountries.size > 1

    /**
     * Later calls to buildContextPayload and maskedPhoneNumber pick up the new country unless
     * dialingCodeOverride is set.
     */
    fun onCountrySelected(country: Country) {
        selectedCountryState.value = country
    }

    /**
     * For example, the phone field "501234567" with no override gives customer → phone →
     * {country_code: the selected country's dialing code, number: "501234567"}. getValue throws if
     * the phone key is missing from values.
     */
    override fun buildContextPayload(values: Map<String, String>): Map<String, Any> = mapOf(
        PAYLOAD_CUSTOMER to mapOf(
            PAYLOAD_PHONE to mapOf(
                PAYLOAD_COUNTRY_CODE to (dialingCodeOverride ?: selectedCountry.value.dialingCode),
                PAYLOAD_NUMBER to values.getValue(KEY_PHONE_NUMBER),
            ),
        ),
    )

    /**
     * The context id is read only while the phase is OtpPhase.Otp; otherwise an empty string is
     * sent. The OTP is read from the OTP field's current text, not from a values map.
     */
    override fun buildPayPayload(): Map<String, Any> = mapOf(
        PAYLOAD_PAYMENT_CONTEXT_ID to ((phase.value as? OtpPhase.Otp)?.contextId ?: ""),
        PAYLOAD_PROCESSING to mapOf(
            PAYLOAD_OTP_VALUE to otpFieldUiItem.state.inputFieldState.text.value,
        ),
    )

    /**
     * Returns the masked phone number.
     * Uses [selectedCountry]'s dialing code (or [dialingCodeOverride] when set).
     */
    fun maskedPhoneNumber(): String {
        // The override takes precedence in the same way as in buildContextPayload, so the prompt
        // shows the same dialing code that is sent.
        val dialingCode = dialingCodeOverride ?: selectedCountry.value.dialingCode
        // The number is read live from the phone field's UI state, so it reflects whatever is
        // typed at the moment of the call.
        val rawPhoneNumber = fieldUiItems.getValue(KEY_PHONE_NUMBER).state.inputFieldState.text.value
        return Utils.maskPhoneNumber(dialingCode, rawPhoneNumber)
    }

    /**
     * The contextId is not used here. The prompt template receives the masked number and the label
     * is made visible.
     */
    override fun onContextCreated(contextId: String) {
        (labelUiItems.getValue(KEY_VERIFICATION_PROMPT).state).apply {
            text.value = verificationPrompt(maskedPhoneNumber())
            isVisible.value = true
        }
    }

    /**
     * The KEY_ constants tie field definitions, style maps and UI item lookups together. The
     * PAYLOAD_ constants give the nested key names of the request maps.
     */
    companion object {
        const val KEY_PHONE_NUMBER = "phone_number"
        const val KEY_VERIFICATION_PROMPT = "verification_prompt"
        const val KEY_OTP_CODE = "otp_code"
        const val PAYLOAD_CUSTOMER = "customer"
        const val PAYLOAD_PHONE = "phone"
        const val PAYLOAD_COUNTRY_CODE = "country_code"
        const val PAYLOAD_NUMBER = "number"
        const val PAYLOAD_PAYMENT_CONTEXT_ID = "payment_context_id"
        const val PAYLOAD_PROCESSING = "processing"
        const val PAYLOAD_OTP_VALUE = "otp_value"
        /**
         * OTP_MIN_LENGTH feeds the MinLength validator on otpField.
         */
        const val OTP_MIN_LENGTH = 3
        const val OTP_MAX_LENGTH = 6
    }

}
