package com.garvatro.components.example

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.unit.LayoutDirection
import com.garvatro.components.cardcvv.CardCvvComponent
import com.garvatro.components.insight.InsightLogger
import com.garvatro.components.interfaces.Environment
import com.garvatro.components.interfaces.component.CardCvvComponentCallback
import com.garvatro.components.interfaces.component.CardCvvConfiguration
import com.garvatro.components.interfaces.component.CardCvvTokenizeHandler
import com.garvatro.components.interfaces.component.CardCvvTokenizeResult
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.error.CheckoutErrorCode
import com.garvatro.components.interfaces.error.CheckoutErrorDetails
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.insight.ProductEventName
import com.garvatro.components.interfaces.insight.ProductEventProperties
import com.garvatro.components.interfaces.model.CardCvvComponentConfig
import com.garvatro.components.interfaces.model.ComponentName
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
            CardCvvComponentConfig(
                cvvConfiguration = ComponentName.CardCvv(
                    CardCvvConfiguration(
                        callback = CardCvvComponentCallback(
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
                ),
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
            ),
        )
        content.addView(cardCvvComponent.provideView(content))
    }

    companion object {
        const val PUBLIC_KEY = "pk_sbox_example"
    }
}
