/*
 * Declares how the host gets a CardComponent. One create call receives the config, the environment
 * and public key, localisation, design tokens, the payment state flow, the result callback,
 * session and remember-me settings, and logging. CardComponent's constructor also needs a
 * SupportedSchemesRepository and a DisplayCvvRepository, which create does not receive, so an
 * implementation has to supply them itself.
 */
package com.garvatro.components.card

import android.content.Context
import com.garvatro.components.card.model.CardComponentConfig
import com.garvatro.components.interfaces.Environment
import com.garvatro.components.interfaces.component.ComponentOption
import com.garvatro.components.interfaces.component.RememberMeConfiguration
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.localisation.ComponentTranslationKey
import com.garvatro.components.interfaces.model.CardTokenDetails
import com.garvatro.components.interfaces.model.ComponentResult
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.model.paymentsession.PaymentSession
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.rememberme.CheckoutRememberMe
import kotlinx.coroutines.flow.StateFlow
import java.util.Locale

/**
 * Builds the new-card component. onTokenResult gets each tokenization's result; its flow argument
 * is true when the tokenization was started to pay (submit) and false for a plain tokenize.
 */
interface CardComponentFactory {
    /**
     * With a component as shown, onTokenResult fires only after a tokenization has been sent; an
     * invalid form, or a call while one is already running, produces no callback.
     */
    fun create(
        config: CardComponentConfig,
        context: Context,
        environment: Environment,
        publicKey: String,
        translation: Map<ComponentTranslationKey, String>?,
        designTokens: DesignTokens?,
        locale: Locale,
        paymentStateFlow: StateFlow<PaymentState>,
        onTokenResult: (element: ComponentResult<CardTokenDetails, CheckoutError>, flow: Boolean) -> Unit,
        rememberMeInheritedConfig: RememberMeConfiguration,
        paymentSession: PaymentSession,
        rememberMe: CheckoutRememberMe?,
        componentOption: ComponentOption?,
        logDetails: LogDetails,
        logger: Logger,
    ): CardComponent
}
