package com.garvatro.components.paymentmethods.klarna

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garvatro.components.interfaces.api.PaymentMethodComponent
import com.garvatro.components.interfaces.component.ApmErrorHandler
import com.garvatro.components.interfaces.component.ApmPaymentContextHandler
import com.garvatro.components.interfaces.component.ApmPaymentContextResult
import com.garvatro.components.interfaces.component.ApmSubmitHandler
import com.garvatro.components.interfaces.error.toPaymentMethodAttemptedError
import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.paymentmethods.klarna.utils.isWidgetLoaded
import com.garvatro.components.ui.R
import com.garvatro.components.ui.mapper.ButtonStyleToInternalStateMapper
import com.garvatro.components.ui.mapper.ButtonStyleToInternalViewStyleMapper
import com.garvatro.components.ui.mapper.ContainerStyleToModifierMapper
import com.garvatro.components.ui.mapper.TextLabelStyleToStateMapper
import com.garvatro.components.ui.mapper.TextLabelStyleToViewStyleMapper
import com.garvatro.components.ui.model.ButtonItem
import com.garvatro.components.ui.model.TextLabelViewItem
import com.garvatro.components.ui.model.style.base.ButtonStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Drives the Klarna payment flow: fetches the payment context, owns the Pay button and error
 * label, and moves the widget through the [KlarnaPhase] lifecycle. View code observes [phase]
 * and calls the `on*` methods below.
 *
 * Widget callbacks carry the generation returned by [onWidgetViewCreated]; callbacks from an
 * older widget instance are ignored.
 */
internal class KlarnaViewModel(
    internal val apmPaymentContextHandler: ApmPaymentContextHandler,
    internal val apmSubmitHandler: ApmSubmitHandler,
    val paymentState: StateFlow<PaymentState>,
    internal val component: PaymentMethodComponent,
    internal val apmErrorHandler: ApmErrorHandler,
    internal val logDetails: LogDetails,
    private val logger: Logger,
    private val errorLabelStyle: TextLabelStyle,
    internal val contextErrorMessage: String,
    private val resources: ResourceProvider,
    private val payButtonStyle: ButtonStyle,
    internal val onChange: (() -> Unit)? = null,
) : ViewModel() {

    /** Klarna SDK lifecycle phase (see [KlarnaPhase]). */
    internal val mutablePhase = MutableStateFlow<KlarnaPhase>(KlarnaPhase.FetchingContext)
    val phase = mutablePhase.asStateFlow()

    /** Pay button item rendered beneath the embedded widget; created enabled. */
    val payButtonItem: ButtonItem by lazy { createPayButtonItem(payButtonStyle) }

    /** Error label rendered with the Pay button. */
    val errorLabelItem: TextLabelViewItem by lazy { createErrorLabelItem(errorLabelStyle) }

    /** Ensures the payment context is fetched only once. */
    private var contextRequested = false

    /** Klarna client token taken from the payment context. */
    var clientToken: String? = null
        internal set

    /** Id of the fetched payment context, used for submission. */
    internal var sessionId: String? = null

    /**
     * Counter for widget instances, bumped on each [onWidgetViewCreated]. SDK callbacks that
     * carry another value come from a dropped instance and are ignored.
     */
    internal var generation: Int = 0

    /** `true` once Pay has been tapped, so repeated taps are ignored. */
    internal var payRequested = false

    /** Fetches the payment context once. */
    fun loadPaymentContext() {
        // contextRequested is never reset in this class, so calling again after ContextFetchFailed
        // does not retry the fetch.
        if (contextRequested) return
        contextRequested = true
        viewModelScope.launch {
            val paymentContext = apmPaymentContextHandler(Klarna.IDENTIFIER, CONTEXT_PAYLOAD) as? ApmPaymentContextResult.Success
            val contextId = paymentContext?.contextId
            val token = paymentContext?.clientToken
            // A null context, a missing id or a blank token all count as failure. Neither value is
            // stored, and the phase stops at ContextFetchFailed.
            if (contextId == null || token.isNullOrBlank()) {
                errorLabelItem.state.text.value = contextErrorMessage
                errorLabelItem.state.isVisible.value = true
                mutablePhase.value = KlarnaPhase.ContextFetchFailed
                return@launch
            }
            // sessionId is set before the phase leaves FetchingContext. Later phases can therefore
            // rely on it being non-null.
            sessionId = contextId
            clientToken = token
            mutablePhase.value = KlarnaPhase.KlarnaInitializing
        }
    }

    /**
     * The embedded widget view has been (re)created. Bumps [generation] so SDK callbacks from
     * any prior instance are dropped. If a payment context is present, the phase moves to
     * [KlarnaPhase.KlarnaInitializing]; when a loaded widget is replaced, the host is notified
     * through [onChange].
     *
     * @return The bumped generation, to be passed to the widget callbacks.
     */
    fun onWidgetViewCreated(): Int {
        // Bumped even when no context exists yet. Callbacks from any earlier view are then
        // rejected whatever the phase.
        generation += 1
        if (sessionId != null) {
            // Read before the phase is overwritten; after the assignment below the previous phase
            // is lost.
            val previouslyLoaded = mutablePhase.value.isWidgetLoaded()
            mutablePhase.value = KlarnaPhase.KlarnaInitializing
            if (previouslyLoaded) {
                // onChange is posted on the main dispatcher so the host callback runs on the UI
                // thread.
                viewModelScope.launch(Dispatchers.Main) {
                    // Tell the host that the loaded widget is being initialised again
                    onChange?.invoke()
                }
            }
        }
        return generation
    }

    /** The widget finished initialising; advance to [KlarnaPhase.KlarnaLoading]. */
    fun onWidgetInitialized(generation: Int) {
        // This rejects stale instances. The phase check below rejects repeated or out-of-order
        // callbacks, so only KlarnaInitializing moves to KlarnaLoading.
        if (generation != this.generation) {
            return
        }
        if (mutablePhase.value !is KlarnaPhase.KlarnaInitializing) {
            return
        }
        mutablePhase.value = KlarnaPhase.KlarnaLoading
    }

    /**
     * The widget finished loading; advance to [KlarnaPhase.KlarnaLoaded] and notify the host
     * through [onChange].
     */
    fun onWidgetLoaded(generation: Int) {
        if (generation != this.generation) {
            return
        }
        // A load callback arriving before the init callback, or twice, is ignored.
        if (mutablePhase.value !is KlarnaPhase.KlarnaLoading) {
            return
        }
        mutablePhase.value = KlarnaPhase.KlarnaLoaded
        // onChange runs only on the KlarnaLoading to KlarnaLoaded transition, not on every load
        // callback.
        viewModelScope.launch(Dispatchers.Main) {
            onChange?.invoke()
        }
    }

    /** Whether the widget is in a loaded phase. */
    fun isValid(): Boolean = phase.value.isWidgetLoaded()

    /** Whether the Pay button is needed, i.e. the widget is in a loaded phase. */
    fun isPayButtonRequired(): Boolean = phase.value.isWidgetLoaded()

    /**
     * Pay button tap. Starts authorization when the widget is loaded, the payment is not yet
     * completed and no earlier tap is pending.
     */
    fun onPayButtonClicked() {
        // Taps are ignored outside KlarnaLoaded, after completion, or while an earlier tap's
        // coroutine has not yet run.
        val phaseNow = mutablePhase.value
        if (phaseNow !is KlarnaPhase.KlarnaLoaded ||
            paymentState.value == PaymentState.Completed ||
            payRequested
        ) {
            return
        }

        // Set synchronously, so a second tap arriving before the coroutine runs is rejected.
        payRequested = true
        // Captured at tap time. If the widget view is recreated before the coroutine runs, the
        // generations differ and authorization is not started.
        val instanceGen = generation
        viewModelScope.launch {
            try {
                if (instanceGen == generation && mutablePhase.value is KlarnaPhase.KlarnaLoaded) {
                    mutablePhase.value = KlarnaPhase.KlarnaAuthorizing
                }
            } finally {
                // Cleared as soon as the phase switch is attempted, not when payment ends. Later
                // taps are blocked because the phase is no longer KlarnaLoaded.
                payRequested = false
            }
        }
    }

    /**
     * Authorization result from the widget. A decline is reported as an error; a decline or a
     * missing token returns to [KlarnaPhase.KlarnaLoaded]. Otherwise finalization or submission
     * follows.
     */
    fun onWidgetAuthorized(
        generation: Int,
        approved: Boolean,
        authToken: String?,
        finalizedRequired: Boolean?,
    ) {
        if (generation != this.generation) {
            return
        }
        if (mutablePhase.value !is KlarnaPhase.KlarnaAuthorizing) {
            return
        }
        // An approval with a null or blank token returns to KlarnaLoaded without reporting an
        // error, unless finalization follows, which brings the token; only a decline is reported.
        if (!approved || (authToken.isNullOrBlank() && finalizedRequired != true)) {
            if (!approved) {
                val error =
                    toPaymentMethodAttemptedError(logDetails, ERROR_AUTHORIZATION_DECLINED_OR_DISMISSED)
                apmErrorHandler.onError(component, error)
                logger.logError(error)
            }
            mutablePhase.value = KlarnaPhase.KlarnaLoaded
            return
        }

        // A null flag is treated like false, so submission follows directly.
        if (finalizedRequired == true) {
            // Klarna requires a finalize step; its callback drives the next phase.
            mutablePhase.value = KlarnaPhase.KlarnaFinalizing
            return
        }

        mutablePhase.value = KlarnaPhase.KlarnaSubmitting
        // sessionId is non-null here, because every path into KlarnaInitializing sets or checks it
        // first.
        sessionId?.let { id -> submitPayment(id) }
    }

    /**
     * Finalization result from the widget. On approval with a token the payment is submitted;
     * otherwise the phase returns to [KlarnaPhase.KlarnaLoaded].
     */
    fun onWidgetFinalized(generation: Int, approved: Boolean, authToken: String?) {
        if (generation != this.generation) {
            return
        }
        if (mutablePhase.value !is KlarnaPhase.KlarnaFinalizing) {
            return
        }
        if (!approved || authToken.isNullOrBlank()) {
            mutablePhase.value = KlarnaPhase.KlarnaLoaded
            return
        }
        mutablePhase.value = KlarnaPhase.KlarnaSubmitting
        sessionId?.let { id -> submitPayment(id) }
    }

    /**
     * Widget error. Forwarded to the [ApmErrorHandler] and the logger; a loaded phase other than
     * [KlarnaPhase.KlarnaLoaded] falls back to [KlarnaPhase.KlarnaLoaded].
     */
    fun onWidgetError(generation: Int, errorName: String, errorMessage: String) {
        if (generation != this.generation) {
            return
        }
        val error = toPaymentMethodAttemptedError(logDetails, "$errorName: $errorMessage")
        apmErrorHandler.onError(component, error)
        logger.logError(error)
        // Fall back to the loaded phase so the shopper can retry.
        val phaseNow = mutablePhase.value
        // Phases before loading are left untouched. Only phases accepted by isWidgetLoaded, other
        // than KlarnaLoaded itself, fall back.
        if (phaseNow.isWidgetLoaded() && phaseNow !is KlarnaPhase.KlarnaLoaded) {
            mutablePhase.value = KlarnaPhase.KlarnaLoaded
        }
    }

    /**
     * Payment state update. Shows the decline reason when a submission is declined and sets the
     * Pay button text for the new state.
     */
    fun onPaymentStateChanged(state: PaymentState) {
        // Hidden on every state change. This also clears the context error message if one was
        // showing.
        errorLabelItem.state.isVisible.value = false
        // A decline outside KlarnaSubmitting only resets the button text. It does not change the
        // phase or show a reason.
        if (state is PaymentState.Declined && mutablePhase.value is KlarnaPhase.KlarnaSubmitting) {
            errorLabelItem.state.text.value = state.reason
            errorLabelItem.state.isVisible.value = true
            mutablePhase.value = KlarnaPhase.KlarnaLoaded
        }

        // The when is exhaustive over PaymentState, so adding a state requires a new branch here.
        payButtonItem.state.textState.text.value = when (state) {
            PaymentState.Completed -> resources.getString(R.string.cko_pay_button_payment_complete)
            PaymentState.InProgress -> resources.getString(R.string.cko_pay_button_payment_processing)
            PaymentState.Default, is PaymentState.Declined -> resources.getString(R.string.cko_pay_button)
        }
    }

    /** Submits the payment for the given payment context. */
    private fun submitPayment(id: String) {
        viewModelScope.launch {
            apmSubmitHandler(
                Klarna.IDENTIFIER,
                mapOf(
                    KEY_PAYMENT_CONTEXT_ID to id,
                    KEY_PAYMENT_SESSION_STATE to VALUE_PAYMENT_SESSION_STATE_FINALIZED,
                ),
            )
        }
    }

    private companion object {

        const val KEY_PAYMENT_CONTEXT_ID = "payment_context_id"

        const val KEY_PAYMENT_SESSION_STATE = "payment_session_state"

        const val VALUE_PAYMENT_SESSION_STATE_FINALIZED = "finalized"

        val CONTEXT_PAYLOAD = mapOf(KEY_PAYMENT_SESSION_STATE to VALUE_PAYMENT_SESSION_STATE_FINALIZED)

        const val ERROR_AUTHORIZATION_DECLINED_OR_DISMISSED =
            "Klarna authorization was declined or dismissed by the user."

        val CONTAINER_STYLE_TO_MODIFIER_MAPPER = ContainerStyleToModifierMapper()
        val TEXT_LABEL_STYLE_TO_VIEW_STYLE_MAPPER = TextLabelStyleToViewStyleMapper()
        val TEXT_LABEL_STYLE_TO_STATE_MAPPER = TextLabelStyleToStateMapper()

        private fun createPayButtonItem(style: ButtonStyle): ButtonItem {
            val viewStyle = ButtonStyleToInternalViewStyleMapper(
                CONTAINER_STYLE_TO_MODIFIER_MAPPER,
                TEXT_LABEL_STYLE_TO_VIEW_STYLE_MAPPER,
            ).map(style)

            return ButtonItem(
                viewStyle,
                ButtonStyleToInternalStateMapper(TEXT_LABEL_STYLE_TO_STATE_MAPPER).map(style).apply {
                    // Enabled at creation; this class never disables it. Tap gating relies on the
                    // checks in onPayButtonClicked.
                    isEnabled.value = true
                },
            )
        }
        private fun createErrorLabelItem(style: TextLabelStyle): TextLabelViewItem = TextLabelViewItem(
            TEXT_LABEL_STYLE_TO_VIEW_STYLE_MAPPER.map(style),
            TEXT_LABEL_STYLE_TO_STATE_MAPPER.map(style),
        )
    }
}
