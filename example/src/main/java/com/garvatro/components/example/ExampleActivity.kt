package com.garvatro.components.example

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.unit.LayoutDirection
import com.garvatro.components.cardcvv.CardCvvComponent
import com.garvatro.components.insight.InsightLogger
import com.garvatro.components.interfaces.Environment
import com.garvatro.components.interfaces.component.ApmPaymentContextHandler
import com.garvatro.components.interfaces.component.ApmPaymentContextResult
import com.garvatro.components.interfaces.component.ApmSubmitHandler
import com.garvatro.components.interfaces.component.CardCvvComponentCallback
import com.garvatro.components.interfaces.component.CardCvvComponentFactory
import com.garvatro.components.interfaces.component.CardCvvConfiguration
import com.garvatro.components.interfaces.component.CardCvvTokenizeHandler
import com.garvatro.components.interfaces.component.CardCvvTokenizeResult
import com.garvatro.components.interfaces.component.PaymentMethodConfig
import com.garvatro.components.interfaces.component.PaymentMethodDetails
import com.garvatro.components.interfaces.component.PaymentMethodSpecificOptions
import com.garvatro.components.interfaces.component.StoredCardConfiguration
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.error.CheckoutErrorCode
import com.garvatro.components.interfaces.error.CheckoutErrorDetails
import com.garvatro.components.interfaces.insight.LogDetailsImpl
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.insight.ProductEventName
import com.garvatro.components.interfaces.insight.ProductEventProperties
import com.garvatro.components.interfaces.model.CardCvvComponentConfig
import com.garvatro.components.interfaces.model.CardSchemeName
import com.garvatro.components.interfaces.model.ComponentName
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.model.paymentsession.PaymentSession
import com.garvatro.components.interfaces.model.paymentsession.StoredCardInstrument
import com.garvatro.components.merchantstoredcards.StoredCardComponentFactory
import com.garvatro.components.merchantstoredcards.model.StoredCardCallbacks
import com.garvatro.components.paymentmethods.klarna.Klarna
import com.garvatro.components.paymentmethods.klarna.KlarnaComponentProvider
import com.garvatro.components.paymentmethods.klarna.configuration.CheckoutKlarnaTheme
import com.garvatro.components.paymentmethods.redirect.stcpay.StcPayComponentProvider
import com.garvatro.components.paymentmethods.redirect.tabby.TabbyComponentProvider
import com.garvatro.components.paymentmethods.redirect.tamara.TamaraComponentProvider
import com.garvatro.components.ui.utils.extensions.toCardScheme
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.Locale

/**
 * A caller's screen: it creates each component through its public entry point and shows it.
 */
class ExampleActivity : ComponentActivity() {

    val events = mutableListOf<String>()

    /** Sends what the screen reports to the logs endpoint (the stand-in server when components.api.url is set). */
    val logger: Logger by lazy { InsightLogger.create(PUBLIC_KEY, Environment.SANDBOX) }

    lateinit var cardCvvComponent: CardCvvComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(content)

        content.addView(TextView(this).apply { text = "Card security code" })
        cardCvvComponent = CardCvvComponent(
            cvvConfig(
                CardCvvComponentCallback(
                    onReady = {
                        events += "cvv ready"
                        logger.sendProductEvent(
                            ProductEventName.InitialisationSucceeded,
                            ProductEventProperties(paymentMethodType = "card", componentType = "card_cvv", actionType = "render"),
                        )
                    },
                    onChange = { events += "cvv changed" },
                ),
                cardCvvLength = setOf(3),
            ),
        )
        content.addView(cardCvvComponent.provideView(content))

        content.addView(TextView(this).apply { text = "Saved cards" })
        val storedCards = StoredCardComponentFactory().create(
            context = this,
            instruments = listOf(
                savedCard("src_visa", "Visa", "4242", "424242", 2030, isDefault = true),
                savedCard("src_expired", "Mastercard", "4444", "555555", 2021),
                savedCard("src_amex", "American Express", "0005", "378282", 2030),
            ),
            configuration = StoredCardConfiguration(acceptedCardSchemes = listOf(CardSchemeName.VISA, CardSchemeName.MASTERCARD)),
            callbacks = StoredCardCallbacks(onReady = { events += "stored cards ready" }),
            cvvComponentFactory = CardCvvComponentFactory { storedScheme, newScheme, onChange ->
                CardCvvComponent(
                    cvvConfig(CardCvvComponentCallback(onChange = { onChange() }), cardCvvLength = null),
                    storedScheme?.toCardScheme(),
                    newScheme?.toCardScheme(),
                )
            },
        )
        content.addView(storedCards.provideView(content))

        // Alternative payment methods, each created through its provider the way the library's caller gets it.
        listOf(TabbyComponentProvider(), TamaraComponentProvider(), StcPayComponentProvider(), KlarnaComponentProvider()).forEach { provider ->
            content.addView(TextView(this).apply { text = provider.componentName })
            content.addView(provider.factory.create(apmConfig(provider.componentName)).provideView(content))
        }
    }

    private fun apmConfig(method: String) = PaymentMethodConfig(
        context = this,
        translation = null,
        designTokens = null,
        layoutDirection = LayoutDirection.Ltr,
        paymentSession = PaymentSession("ps_example"),
        paymentMethod = PaymentMethodDetails(),
        paymentStateFlow = paymentState,
        apmPaymentContextHandler = apmHandlers,
        apmSubmitHandler = apmHandlers,
        apmErrorHandler = { _, error -> events += "$method error: ${error.message}" },
        logDetails = LogDetailsImpl(logger.mobileSessionId, "ps_example", PaymentMethodName(method)),
        logger = logger,
        onReady = { events += "$method ready" },
        specificOptions = PaymentMethodSpecificOptions(
            mapOf(Klarna.NAME to Klarna.Configuration(CheckoutKlarnaTheme.LIGHT)),
        ),
    )

    private val paymentState = MutableStateFlow<PaymentState>(PaymentState.Default)

    /** The payment-context and submit calls are core's handlers (not in the build yet): this one records what it is handed. */
    private val apmHandlers = object : ApmSubmitHandler, ApmPaymentContextHandler {
        override suspend fun invoke(apmType: String, payload: Map<String, Any?>, runSubmissionCallbacks: Boolean) {
            events += "$apmType submit: $payload"
        }

        override suspend fun handleSubmissionCallbacks(apmType: String): Boolean = true

        override suspend fun invoke(apmType: String, payload: Map<String, Any?>): ApmPaymentContextResult {
            events += "$apmType payment context: $payload"
            return ApmPaymentContextResult.Failure(null, "Payment contexts need core")
        }
    }

    private fun savedCard(reference: String, scheme: String, last4: String, bin: String, year: Int, isDefault: Boolean = false) =
        StoredCardInstrument(
            instrumentReference = reference, scheme = scheme, last4 = last4, bin = bin, isDefault = isDefault,
            expiryMonth = 12, expiryYear = year,
        )

    private fun cvvConfig(callback: CardCvvComponentCallback, cardCvvLength: Set<Int>?) =
        CardCvvComponentConfig(
            cvvConfiguration = ComponentName.CardCvv(CardCvvConfiguration(callback = callback, cardCvvLength = cardCvvLength)),
            context = this,
            locale = Locale.UK,
            translation = null,
            appearance = null,
            // Tokenizing a CVV against the payment API is core's handler (not in the build yet).
            handlerProvider = CardCvvTokenizeHandler {
                CardCvvTokenizeResult.Failure(
                    CheckoutError.Internal(
                        "CVV tokenization needs core",
                        CheckoutErrorCode.METHOD_NOT_SUPPORTED,
                        CheckoutErrorDetails.Internal(null),
                    ),
                )
            },
            layoutDirection = LayoutDirection.Ltr,
        )

    companion object {
        const val PUBLIC_KEY = "pk_sbox_example"
    }
}
