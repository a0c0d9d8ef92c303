/*
 * Builds a demonstration screen that puts one of each of the library's components into a vertical
 * layout and records every callback it gets in `events`, which the tests read. The CVV field is
 * created right away in onCreate. Everything else waits until a coroutine has fetched the payment
 * session: its success path builds the saved-card list, the remember-me flow and one component per
 * alternative payment method. All components share a single `ComponentCallback`, and all product
 * events go through the one lazily created `logger`.
 */
package com.garvatro.components.example

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.lifecycleScope
import com.garvatro.components.cardcvv.CardCvvComponent
import com.garvatro.components.core.CoreComponent
import com.garvatro.components.core.rememberMeComponent
import com.garvatro.components.core.storedCardComponent
import com.garvatro.components.insight.InsightLogger
import com.garvatro.components.interfaces.Environment
import com.garvatro.components.interfaces.component.CardCvvComponentCallback
import com.garvatro.components.interfaces.component.ComponentCallback
import com.garvatro.components.interfaces.component.CardCvvConfiguration
import com.garvatro.components.interfaces.component.CardCvvTokenizeHandler
import com.garvatro.components.interfaces.component.CardCvvTokenizeResult
import com.garvatro.components.interfaces.component.PaymentMethodSpecificOptions
import com.garvatro.components.interfaces.component.StoredCardConfiguration
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.error.CheckoutErrorCode
import com.garvatro.components.interfaces.error.CheckoutErrorDetails
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.insight.ProductEventName
import com.garvatro.components.interfaces.insight.ProductEventProperties
import com.garvatro.components.interfaces.model.CardCvvComponentConfig
import com.garvatro.components.interfaces.model.CardSchemeName
import com.garvatro.components.interfaces.model.ComponentName
import com.garvatro.components.interfaces.model.paymentsession.StoredCardInstrument
import com.garvatro.components.paymentmethods.klarna.Klarna
import com.garvatro.components.paymentmethods.klarna.KlarnaComponentProvider
import com.garvatro.components.paymentmethods.klarna.configuration.CheckoutKlarnaTheme
import com.garvatro.components.paymentmethods.redirect.stcpay.StcPayComponentProvider
import com.garvatro.components.paymentmethods.redirect.tabby.TabbyComponentProvider
import com.garvatro.components.paymentmethods.redirect.tamara.TamaraComponentProvider
import com.garvatro.components.rememberme.model.CustomerInfo
import com.garvatro.components.rememberme.model.RememberMeComponentConfig
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * A caller's screen: it creates each component through its public entry point and shows it.
 */
class ExampleActivity : ComponentActivity() {

    /**
     * Callback names in the order they arrive, such as "cvv ready" or "paid: <id>". Only the main
     * thread appends to it, and the tests poll its size to tell when the screen has settled.
     */
    val events = mutableListOf<String>()

    /** Sends what the screen reports to the logs endpoint (the stand-in server when components.api.url is set). */
    val logger: Logger by lazy { InsightLogger.create(PUBLIC_KEY, Environment.SANDBOX) }

    /**
     * Assigned in onCreate before anything reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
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
        // The layout is passed as the parent, so the component can inflate its view against it
        // before the view is added.
        content.addView(cardCvvComponent.provideView(content))

        // The payment session comes from the payment API; core builds the components that pay it.
        lifecycleScope.launch {
            // `lifecycleScope` runs this on the main thread, so adding views in the success and
            // failure handlers is allowed, and the request is cancelled if the activity is
            // destroyed. On failure, only the exception message is shown and none of the
            // session-based components are built.
            CoreComponent(this@ExampleActivity, PUBLIC_KEY, Environment.SANDBOX, logger)
                .paymentSession(SESSION_ID, SESSION_SECRET)
                .onSuccess { showPaymentMethods(content, it) }
                .onFailure { content.addView(TextView(this@ExampleActivity).apply { text = "${it.message}" }) }
        }
    }

    /**
     * Runs only once a session exists, because each component here is created from that session.
     * The one callback appends to `events`: the component name on ready, the payment id on
     * success, and the error message on error.
     */
    private fun showPaymentMethods(content: LinearLayout, session: CoreComponent.CorePaymentSession) {
        val callback = ComponentCallback(
            onReady = { events += "${it.name} ready" },
            onSuccess = { _, paymentId -> events += "paid: $paymentId" },
            onError = { _, error -> events += "error: ${error.message}" },
        )
        content.addView(TextView(this).apply { text = "Saved cards" })
        // Of the three cards, the second expires in December 2021. Only VISA and MASTERCARD are
        // listed as accepted, so the third card's scheme is not among them.
        val storedCards = session.storedCardComponent(
            instruments = listOf(
                savedCard("src_visa", "Visa", "4242", "424242", 2030, isDefault = true),
                savedCard("src_expired", "Mastercard", "4444", "555555", 2021),
                savedCard("src_amex", "American Express", "0005", "378282", 2030),
            ),
            callback = callback,
            configuration = StoredCardConfiguration(acceptedCardSchemes = listOf(CardSchemeName.VISA, CardSchemeName.MASTERCARD)),
            rememberMe = session.rememberMeComponent(callback),
        )
        content.addView(storedCards.provideView(content))

        // Remember me for a returning customer: the prefilled email has an account, so the flow asks them to authenticate.
        content.addView(TextView(this).apply { text = "Remember me" })
        // `captureCvv = true` makes this flow ask for the CVV, unlike the instance created above
        // for the saved cards.
        val rememberMe = session.rememberMeComponent(callback, RememberMeComponentConfig(captureCvv = true))
        content.addView(
            ComposeView(this).apply {
                setContent {
                    // Only the alternative view is filled in. The add-card hooks are inert: card
                    // lookup returns a failure, tokenization is never in progress, and asking for
                    // add-card metadata throws IllegalStateException.
                    rememberMe.RememberMeView(
                        alternativeView = {
                            rememberMe.SaveCardView(CustomerInfo(email = CUSTOMER_EMAIL, phone = CUSTOMER_PHONE))
                            LaunchedEffect(Unit) { rememberMe.checkPrefilledData() }
                        },
                        addCardView = {},
                        onSubmitNewCard = { _, _, _ -> },
                        onSendCardMetaDataRequest = { Result.failure(UnsupportedOperationException("no card lookup here")) },
                        isTokenizationInProgress = { false },
                        rememberMeAddCardMetadataProvider = { error("this screen has no add-card view") },
                    )
                }
            },
        )

        // Alternative payment methods, each created through its provider the way the library's caller gets it.
        listOf(TabbyComponentProvider(), TamaraComponentProvider(), StcPayComponentProvider(), KlarnaComponentProvider()).forEach { provider ->
            content.addView(TextView(this).apply { text = provider.componentName })
            // Every provider receives the same options map, and its only entry is Klarna's light
            // theme under `Klarna.NAME`.
            val component = session.create(
                provider,
                callback,
                specificOptions = PaymentMethodSpecificOptions(mapOf(Klarna.NAME to Klarna.Configuration(CheckoutKlarnaTheme.LIGHT))),
            )
            content.addView(component.provideView(content))
        }
    }

    /**
     * The expiry month is fixed at 12, so `year` alone sets the expiry: passing 2021 gives
     * December 2021.
     */
    private fun savedCard(reference: String, scheme: String, last4: String, bin: String, year: Int, isDefault: Boolean = false) =
        StoredCardInstrument(
            instrumentReference = reference, scheme = scheme, last4 = last4, bin = bin, isDefault = isDefault,
            expiryMonth = 12, expiryYear = year,
        )

    /**
     * `cardCvvLength` limits which CVV lengths the field accepts; the caller passes setOf(3). The
     * field is laid out left to right and uses UK locale with no custom translation or appearance.
     */
    private fun cvvConfig(callback: CardCvvComponentCallback, cardCvvLength: Set<Int>?) =
        CardCvvComponentConfig(
            cvvConfiguration = ComponentName.CardCvv(CardCvvConfiguration(callback = callback, cardCvvLength = cardCvvLength)),
            context = this,
            locale = Locale.UK,
            translation = null,
            appearance = null,
            // This stand-alone field shows the component's own checks; the saved cards' CVVs tokenize through core.
            handlerProvider = CardCvvTokenizeHandler {
                // Every tokenize request on this field ends in this failure with code
                // METHOD_NOT_SUPPORTED. No request is made.
                CardCvvTokenizeResult.Failure(
                    CheckoutError.Internal(
                        "The stand-alone CVV field is not tokenized",
                        CheckoutErrorCode.METHOD_NOT_SUPPORTED,
                        CheckoutErrorDetails.Internal(null),
                    ),
                )
            },
            layoutDirection = LayoutDirection.Ltr,
        )

    /**
     * `openExample` registers these same values on the stub server, so the session and returning
     * customer that the activity asks for exist there.
     */
    companion object {
        const val PUBLIC_KEY = "pk_sbox_example"
        const val SESSION_ID = "ps_example"
        const val SESSION_SECRET = "pss_example"
        const val CUSTOMER_EMAIL = "returning@shopper.example"
        const val CUSTOMER_PHONE = "7700900123"
    }
}
