/*
 * Runs a two-step one-time-code payment form. In the OtpPhase.Phone step the user fills `fields`;
 * a send-code request goes to `paymentContextHandler`, and on success the phase becomes
 * OtpPhase.Otp carrying the context id. In that step the user enters the code, and pay sends
 * `buildPayPayload()` to `submitHandler`. Field, label and button UI items are built lazily from
 * the style maps a subclass supplies, and the handlers below mutate their states in place.
 * StateFlows expose the phase, the send-code request state and the resend countdown. `labelStyles`
 * must contain KEY_ERROR_LABEL and `buttonStyles` must contain KEY_PAY_BUTTON, or `getValue`
 * throws.
 */
package com.garvatro.components.paymentmethods.core

import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvatro.components.interfaces.component.ApmPaymentContextHandler
import com.garvatro.components.interfaces.component.ApmPaymentContextResult
import com.garvatro.components.interfaces.component.ApmSubmitHandler
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.model.extensions.isInProgressOrCompleted
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.paymentmethods.core.model.RedirectField
import com.garvatro.components.ui.R
import com.garvatro.components.ui.mapper.ButtonStyleToInternalStateMapper
import com.garvatro.components.ui.mapper.ButtonStyleToInternalViewStyleMapper
import com.garvatro.components.ui.mapper.ContainerStyleToModifierMapper
import com.garvatro.components.ui.mapper.ImageStyleToComposableImageMapper
import com.garvatro.components.ui.mapper.InputComponentStyleToStateMapper
import com.garvatro.components.ui.mapper.InputComponentStyleToViewStyleMapper
import com.garvatro.components.ui.mapper.InputFieldStyleToInputFieldStateMapper
import com.garvatro.components.ui.mapper.InputFieldStyleToViewStyleMapper
import com.garvatro.components.ui.mapper.TextLabelStyleToStateMapper
import com.garvatro.components.ui.mapper.TextLabelStyleToViewStyleMapper
import com.garvatro.components.ui.model.ButtonItem
import com.garvatro.components.ui.model.InputComponentViewItem
import com.garvatro.components.ui.model.TextLabelViewItem
import com.garvatro.components.ui.model.state.InputComponentState
import com.garvatro.components.ui.model.state.InternalButtonState
import com.garvatro.components.ui.model.style.base.ButtonStyle
import com.garvatro.components.ui.model.style.base.InputComponentStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import com.garvatro.components.ui.model.style.view.InputComponentViewStyle
import com.garvatro.components.ui.model.style.view.InternalButtonViewStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Subclasses supply the type, fields, styles and payload builders; the mappers default to the
 * companion instances, and `onFieldChange` is invoked after every field or OTP edit.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
abstract class BaseOtpViewModel(
    internal val paymentContextHandler: ApmPaymentContextHandler,
    internal val submitHandler: ApmSubmitHandler,
    final override val paymentState: StateFlow<PaymentState>,
    private val resourceProvider: ResourceProvider,
    val onFieldChange: (() -> Unit)? = null,
    private val declineMessageMapper: DeclineMessageMapper = DeclineMessageMapper.noOp,
    private val viewStyleMapper: Mapper<InputComponentStyle, InputComponentViewStyle> = DEFAULT_VIEW_STYLE_MAPPER,
    private val stateMapper: Mapper<InputComponentStyle, InputComponentState> = DEFAULT_STATE_MAPPER,
    private val buttonViewStyleMapper: Mapper<ButtonStyle, InternalButtonViewStyle> = DEFAULT_BUTTON_VIEW_STYLE_MAPPER,
    private val buttonStateMapper: Mapper<ButtonStyle, InternalButtonState> = DEFAULT_BUTTON_STATE_MAPPER,
) : ViewModel(), ApmFieldViewModel, ApmButtonViewModel {

    /**
     * Lazy because `fields` and `fieldStyles` are abstract and a subclass sets them only after
     * this base constructor has run. There is one entry per field key, a repeated key keeps the
     * last field, and a field without a style makes `getValue` throw.
     */
    final override val fieldUiItems: Map<String, InputComponentViewItem> by lazy {
        fields.associate { field ->
            val fieldStyle = fieldStyles.getValue(field.key)
            field.key to InputComponentViewItem(
                state = stateMapper.map(fieldStyle),
                style = viewStyleMapper.map(fieldStyle)
            )
        }
    }

    /**
     * Keys carry over from `labelStyles` unchanged, so KEY_ERROR_LABEL is found here under the
     * same key.
     */
    final override val labelUiItems: Map<String, TextLabelViewItem> by lazy {
        labelStyles.mapValues { (_, labelStyle) ->
            TextLabelViewItem(
                style = textLabelViewStyleMapper.map(labelStyle),
                state = textLabelStateMapper.map(labelStyle)
            )
        }
    }

    /**
     * Every button is forced enabled after mapping, whatever its style says.
     */
    final override val buttonUiItems: Map<String, ButtonItem> by lazy {
        buttonStyles.mapValues { (_, buttonStyle) ->
            ButtonItem(
                style = buttonViewStyleMapper.map(buttonStyle),
                state = buttonStateMapper.map(buttonStyle).apply { isEnabled.value = true }
            )
        }
    }

    /**
     * Kept apart from `fieldUiItems`, so the OTP text is never part of the field values sent with
     * a context request.
     */
    val otpFieldUiItem: InputComponentViewItem by lazy {
        InputComponentViewItem(
            state = stateMapper.map(otpFieldStyle),
            style = viewStyleMapper.map(otpFieldStyle)
        )
    }

    /**
     * Blocks `onSendCodeClicked` while a send-code request is in flight.
     */
    private val sendCodeEnabled = MutableStateFlow(true)
    private val mutableSendCodeButtonRequestState = MutableStateFlow<RequestState>(RequestState.Idle)
    /**
     * Seconds left before a resend is allowed; 0 means a resend may start.
     */
    val mutableResendCountdown = MutableStateFlow(0)
    val resendCountdown: StateFlow<Int> = mutableResendCountdown
    val sendCodeButtonRequestState: StateFlow<RequestState> = mutableSendCodeButtonRequestState
    /**
     * Starts at Phone and is moved to Otp only by a successful send-code request; nothing here
     * moves it back.
     */
    internal val mutablePhase = MutableStateFlow<OtpPhase>(OtpPhase.Phone)
    val phase: StateFlow<OtpPhase> = mutablePhase
    /**
     * Holds the running countdown coroutine so it can be cancelled before another starts.
     */
    private var resendJob: Job? = null

    abstract override val apmType: String
    override abstract val fields: List<RedirectField>
    override abstract val fieldStyles: Map<String, InputComponentStyle>
    override abstract val labelStyles: Map<String, TextLabelStyle>
    abstract val otpField: RedirectField
    abstract val otpFieldStyle: InputComponentStyle
    override abstract val buttonStyles: Map<String, ButtonStyle>

    /**
     * Hook called with the new context id after a successful send-code or resend request, before
     * the OTP field is cleared; the default does nothing.
     */
    protected open fun onContextCreated(
        contextId: String,
    ) {
    }

    /**
     * Receives field key to current text, e.g. a single field keyed "phone" with value "555" gives
     * {"phone" to "555"}.
     */
    protected abstract fun buildContextPayload(
        values: Map<String, String>,
    ): Map<String, Any>

    /**
     * Takes no arguments, so the subclass must build the payload from state it holds, such as the
     * id passed to `onContextCreated` or the Otp phase.
     */
    protected abstract fun buildPayPayload(): Map<String, Any>

    /**
     * Resets the OTP text and its error flags so a new code starts empty.
     */
    private fun clearOtpField() {
        val state = otpFieldUiItem.state
        state.inputFieldState.text.value = ""
        state.inputFieldState.isError.value = false
        state.errorState.isVisible.value = false
    }

    /**
     * Prefers the mapped message for the decline reason and falls back to the raw `declineMessage`
     * when the mapper returns null.
     */
    private fun showDeclineError(
        failure: ApmPaymentContextResult.Failure,
    ) {
        val errorState = labelUiItems.getValue(KEY_ERROR_LABEL).state
        errorState.text.value = declineMessageMapper.map(failure.declineReason) ?: failure.declineMessage
        errorState.isVisible.value = true
    }

    /**
     * Keeps the enabled flag and the request state in step: true gives Idle, false gives
     * InProgress.
     */
    private fun setSendCodeButtonEnabled(
        enabled: Boolean,
    ) {
        sendCodeEnabled.value = enabled
        mutableSendCodeButtonRequestState.value = if (enabled) RequestState.Idle else RequestState.InProgress
    }

    /**
     * Editing clears that field's error at once; the key must be in `fieldUiItems` or `getValue`
     * throws. The callback is posted to the main dispatcher, so it runs after this call returns.
     */
    final override fun onValueChanged(
        key: String,
        newText: String,
    ) {
        val state = fieldUiItems.getValue(key).state
        state.inputFieldState.text.value = newText
        state.inputFieldState.isError.value = false
        state.errorState.isVisible.value = false
        viewModelScope.launch(Dispatchers.Main) {
            onFieldChange?.invoke()
        }
    }

    /**
     * Checks validity without touching any error UI. In the Otp phase only the OTP validators
     * count; otherwise every field must pass all its validators, where a non-null result means
     * failure.
     */
    final override fun isFormValidSilent(): Boolean {
        if (phase.value is OtpPhase.Otp) {
            return otpField.validators.none { validator ->
                validator.validate(otpFieldUiItem.state.inputFieldState.text.value) != null
            }
        }
        return fields.none { field ->
            val value = fieldUiItems.getValue(field.key).state.inputFieldState.text.value
            field.validators.any { validator -> validator.validate(value) != null }
        }
    }

    /**
     * The pay button is needed only once the flow has reached the Otp phase.
     */
    val isPayButtonRequired: Boolean get() = phase.value is OtpPhase.Otp

    /**
     * Keeps digits only, so "12-34 5" is stored as "1234 5" minus the space, i.e. "12345".
     */
    fun onOtpValueChanged(
        value: String,
    ) {
        val state = otpFieldUiItem.state
        state.inputFieldState.text.value = value.filter { it.isDigit() }
        state.inputFieldState.isError.value = false
        state.errorState.isVisible.value = false
        viewModelScope.launch(Dispatchers.Main) {
            onFieldChange?.invoke()
        }
    }

    /**
     * Shows the first failing validator's message and returns false; on success it hides any
     * earlier error.
     */
    fun validateOtpField(): Boolean {
        val state = otpFieldUiItem.state
        val error = otpField.validators.firstNotNullOfOrNull {
            it.validate(state.inputFieldState.text.value)
        }
        if (error != null) {
            state.inputFieldState.isError.value = true
            state.errorState.text.value = error
            state.errorState.isVisible.value = true
            return false
        }
        state.inputFieldState.isError.value = false
        state.errorState.isVisible.value = false
        return true
    }

    /**
     * The shared error label is cleared on every state change, and only Declined shows it again.
     */
    final override fun onPaymentStateChanged(
        state: PaymentState,
    ) {
        val errorState = labelUiItems.getValue(KEY_ERROR_LABEL).state
        val payButtonTextState = buttonUiItems.getValue(KEY_PAY_BUTTON).state.textState.text

        errorState.text.value = ""
        errorState.isVisible.value = false

        when (state) {
            is PaymentState.Default -> {
                // Default and Declined both restore the normal pay label, so a declined payment
                // can be retried.
                payButtonTextState.value = resourceProvider.getString(R.string.cko_pay_button)
            }
            is PaymentState.Completed -> {
                payButtonTextState.value = resourceProvider.getString(R.string.cko_pay_button_payment_complete)
            }
            is PaymentState.InProgress -> {
                payButtonTextState.value = resourceProvider.getString(R.string.cko_pay_button_payment_processing)
            }
            is PaymentState.Declined -> {
                // Uses the mapped message for `rawReason` when there is one, else `reason`.
                errorState.text.value = declineMessageMapper.map(state.rawReason) ?: state.reason
                errorState.isVisible.value = true
                payButtonTextState.value = resourceProvider.getString(R.string.cko_pay_button)
            }
        }
    }

    /**
     * The guards run in order: wrong phase or a busy or finished payment returns silently, and
     * only then does validation run and show errors. The submit call runs in `viewModelScope`.
     */
    final override fun onPayClicked() {
        if (phase.value !is OtpPhase.Otp) return
        if (paymentState.value.isInProgressOrCompleted()) return
        if (!validateOtpField()) return
        viewModelScope.launch {
            submitHandler(apmType, buildPayPayload())
        }
    }

    /**
     * Does nothing while a payment is in progress or completed, or while the countdown is above
     * zero. Otherwise it re-requests a context with the current field values, without validating
     * them.
     */
    fun onResendClicked() {
        if (paymentState.value.isInProgressOrCompleted()) return
        if (mutableResendCountdown.value > 0) return

        // Hides a stale decline message before the new request, which may show it again.
        labelUiItems.getValue(KEY_ERROR_LABEL).state.isVisible.value = false

        // Cancelling first means two loops can never decrement the same counter.
        resendJob?.cancel()
        // Counts down one step per tick until resending is allowed again
        resendJob = viewModelScope.launch {
            // 60 is set, then one is taken off every 1000 ms, so a resend unlocks after about 60
            // seconds.
            mutableResendCountdown.value = RESEND_COUNTDOWN_SECONDS
            while (mutableResendCountdown.value > 0) {
                delay(TICK_DELAY_MS)
                mutableResendCountdown.value -= 1
            }
        }

        // Taking the values before launching means the request uses the text as it was at the
        // click.
        val fieldValues = fields.associate { field ->
            field.key to fieldUiItems.getValue(field.key).state.inputFieldState.text.value
        }
        viewModelScope.launch {
            val result = paymentContextHandler(apmType, buildContextPayload(fieldValues))
            // Unlike send-code, success here leaves the phase unchanged and only clears the OTP
            // field for the new code.
            if (result is ApmPaymentContextResult.Success) {
                onContextCreated(result.contextId)
                clearOtpField()
            } else if (result is ApmPaymentContextResult.Failure) {
                showDeclineError(result)
            }
        }
    }

    /**
     * Ignores taps while a request is in flight. Valid fields start the context request; invalid
     * ones show their errors.
     */
    fun onSendCodeClicked() {
        if (!sendCodeEnabled.value) return
        labelUiItems.getValue(KEY_ERROR_LABEL).state.isVisible.value = false
        if (isFormValidSilent()) {
            val fieldValues = fields.associate { field ->
                field.key to fieldUiItems.getValue(field.key).state.inputFieldState.text.value
            }
            // Disabled before the launch so a second tap in the meantime is rejected by the guard
            // above.
            sendCodeEnabled.value = false
            mutableSendCodeButtonRequestState.value = RequestState.InProgress
            viewModelScope.launch {
                val result = paymentContextHandler(apmType, buildContextPayload(fieldValues))
                if (result is ApmPaymentContextResult.Success) {
                    onContextCreated(result.contextId)
                    clearOtpField()
                    // The phase is switched last, after the hook and the clear, so the Otp screen
                    // opens with an empty code.
                    mutablePhase.value = OtpPhase.Otp(result.contextId)
                } else if (result is ApmPaymentContextResult.Failure) {
                    showDeclineError(result)
                }
                // Re-enabled after both Success and Failure results.
                setSendCodeButtonEnabled(true)
            }
        } else {
            // Every field is checked rather than stopping at the first failure, so all errors show
            // at once.
            fields.forEach { validateField(it.key) }
        }
    }

    @VisibleForTesting
    internal fun validateField(key: String): Boolean {
        val state = fieldUiItems.getValue(key).state
        val value = state.inputFieldState.text.value
        val field = fields.first { it.key == key }
        val error = field.validators.firstNotNullOfOrNull { it.validate(value) }
        if (error != null) {
            state.inputFieldState.isError.value = true
            state.errorState.text.value = error
            state.errorState.isVisible.value = true
            return false
        }
        state.inputFieldState.isError.value = false
        state.errorState.isVisible.value = false
        return true
    }

    companion object {
        /**
         * These keys must match the keys in the subclass's label and button style maps.
         */
        const val KEY_ERROR_LABEL = "error_label"
        const val KEY_SEND_CODE_BUTTON = "send_code_button"
        const val KEY_PAY_BUTTON = "pay_button"
        /**
         * The countdown length in ticks, with one tick per TICK_DELAY_MS.
         */
        internal const val RESEND_COUNTDOWN_SECONDS = 60
        internal const val TICK_DELAY_MS = 1_000L

        /**
         * Shared by the label items and the default input mappers below.
         */
        private val textLabelViewStyleMapper = TextLabelStyleToViewStyleMapper()
        private val textLabelStateMapper = TextLabelStyleToStateMapper()

        val DEFAULT_VIEW_STYLE_MAPPER: Mapper<InputComponentStyle, InputComponentViewStyle> =
            InputComponentStyleToViewStyleMapper(
                containerStyleMapper = ContainerStyleToModifierMapper(),
                labelStyleMapper = textLabelViewStyleMapper,
                fieldStyleMapper = InputFieldStyleToViewStyleMapper(
                    labelStyleMapper = textLabelViewStyleMapper
                )
            )

        val DEFAULT_STATE_MAPPER: Mapper<InputComponentStyle, InputComponentState> =
            InputComponentStyleToStateMapper(
                labelStateMapper = textLabelStateMapper,
                fieldStateMapper = InputFieldStyleToInputFieldStateMapper(
                    imageMapper = ImageStyleToComposableImageMapper()
                )
            )

        val DEFAULT_BUTTON_VIEW_STYLE_MAPPER: Mapper<ButtonStyle, InternalButtonViewStyle> =
            ButtonStyleToInternalViewStyleMapper.DEFAULT

        /**
         * Builds its own TextLabelStyleToStateMapper rather than reusing the shared instance.
         */
        val DEFAULT_BUTTON_STATE_MAPPER: Mapper<ButtonStyle, InternalButtonState> =
            ButtonStyleToInternalStateMapper(labelStateMapper = TextLabelStyleToStateMapper())
    }

}
