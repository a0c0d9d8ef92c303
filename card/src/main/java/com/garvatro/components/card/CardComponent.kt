package com.garvatro.components.card

import android.content.Context
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import com.garvatro.components.card.di.CardResourceProviderImpl
import com.garvatro.components.card.model.CardComponentConfig
import com.garvatro.components.card.network.CardTokenizer
import com.garvatro.components.card.validator.CardNumberValidator
import com.garvatro.components.card.validator.ExpiryDateValidator
import com.garvatro.components.interfaces.Environment
import com.garvatro.components.interfaces.api.PaymentMethodComponent
import com.garvatro.components.interfaces.component.PaymentButtonAction
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.localisation.ComponentTranslationKey
import com.garvatro.components.interfaces.localisation.toConfigContext
import com.garvatro.components.interfaces.model.CardTokenDetails
import com.garvatro.components.interfaces.model.ComponentName
import com.garvatro.components.interfaces.model.ComponentResult
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.model.UpdateDetails
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.ui.data.DisplayCvvRepository
import com.garvatro.components.ui.data.SupportedSchemesRepository
import kotlinx.coroutines.flow.StateFlow
import java.util.Locale
import com.garvatro.components.ui.R as UiR

/**
 * The new-card form: card number, expiry date and, where [displayCvvRepository] says so, the
 * security code. A valid form is sent to the tokens endpoint, and each result goes to
 * [onTokenResult]: with flow true when it was tokenized to pay (submit), false for tokenize.
 * [paymentButtonAction] decides whether the form's own pay button pays or only tokenizes.
 */
class CardComponent(
    private val config: CardComponentConfig,
    private val environment: Environment,
    private val publicKey: String,
    context: Context,
    translation: Map<ComponentTranslationKey, String>?,
    private val paymentStateFlow: StateFlow<PaymentState>,
    private val onTokenResult: (ComponentResult<CardTokenDetails, CheckoutError>, Boolean) -> Unit,
    supportedSchemesRepository: SupportedSchemesRepository,
    displayCvvRepository: DisplayCvvRepository,
    private val designTokens: DesignTokens?,
    locale: Locale,
    private val logger: Logger,
    private val logDetails: LogDetails,
    private val paymentButtonAction: PaymentButtonAction,
) : PaymentMethodComponent {

    override val name: ComponentName = PaymentMethodName.card

    private val resourceProvider: ResourceProvider = CardResourceProviderImpl(context.toConfigContext(locale), translation)

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val form = CardFormController(
        number = CardInputStyleFactory.create(designTokens, resourceProvider.getString(R.string.cko_card_number), UiR.drawable.cko_ic_card),
        expiry = CardInputStyleFactory.create(designTokens, resourceProvider.getString(R.string.cko_card_expiry_date), null),
        cvv = CardInputStyleFactory.create(
            designTokens, resourceProvider.getString(UiR.string.cko_card_security_code_placeholder), UiR.drawable.cko_ic_cvv,
        ),
        resourceProvider = resourceProvider,
        numberValidator = CardNumberValidator { supportedSchemesRepository.supportedSchemes },
        expiryValidator = ExpiryDateValidator(),
        displayCvvRepository = displayCvvRepository,
        onChange = { config.callback.onChange?.invoke(this) },
    )

    /** Built on first use, so creating the component makes no network client. */
    private val tokenizer by lazy { CardTokenizer(CardTokenizer.api(environment), publicKey, logger, logDetails) }

    private val inProgress = mutableStateOf(false)

    private val viewRenderer = CardComponentViewRenderer(
        form = form,
        payButton = CardInputStyleFactory.payButton(designTokens, resourceProvider.getString(UiR.string.cko_pay_button)),
        paymentStateFlow = paymentStateFlow,
        isTokenizing = { inProgress.value },
        onPayButtonClick = ::onPayButtonClick,
        onReady = { config.callback.onReady?.invoke(this) },
    )

    /** The form with its pay button. */
    @Composable
    override fun Render() {
        viewRenderer.Render()
    }

    /** The form alone, as the new-card row of the stored-card list shows it below its own pay button. */
    @Composable
    fun RenderStoredCardNewCardView() {
        LaunchedEffect(Unit) { config.callback.onReady?.invoke(this@CardComponent) }
        viewRenderer.RenderForm()
    }

    /** Each call builds a new ComposeView from the container's context; it is not added to the container. */
    override fun provideView(container: View): View = ComposeView(container.context).apply {
        setContent { Render() }
    }

    override suspend fun isAvailable(): Boolean = true

    /** Checks the input only; shows no error. */
    override suspend fun isValid(): Boolean = isReadyForTokenization()

    fun isReadyForTokenization(): Boolean = form.isValid()

    fun isTokenizationInProgress(): Boolean = inProgress.value

    /** Tokenizes to pay: the result reaches onTokenResult with flow true. */
    override suspend fun submit() = tokenize(flow = true)

    /** An invalid form shows each field's error and sends nothing. */
    override suspend fun tokenize() = tokenize(flow = false)

    /** No update changes the card form. */
    override fun update(updateDetails: UpdateDetails) = Unit

    /** A tokenization already running makes this call do nothing. */
    private suspend fun tokenize(flow: Boolean) {
        if (!form.validateAll()) return
        synchronized(inProgress) {
            if (inProgress.value) return
            inProgress.value = true
        }
        val result = try {
            tokenizer.tokenize(form.tokenData())
        } finally {
            inProgress.value = false
        }
        onTokenResult(result, flow)
    }

    /**
     * To pay, the host hears of a tap on a valid form through onSubmit, and a handleTap that returns
     * false cancels it.
     */
    private suspend fun onPayButtonClick() {
        if (paymentButtonAction == PaymentButtonAction.TOKENIZATION) return tokenize()
        if (isReadyForTokenization()) {
            config.callback.onSubmit?.invoke(this)
            if (config.callback.handleTap?.invoke(this) == false) return
        }
        submit()
    }
}
