package com.garvatro.components.core

import com.garvatro.components.card.model.CardComponentConfig
import com.garvatro.components.core.common.components.DeclineMessageResolver
import com.garvatro.components.core.common.components.factory.DefaultCardComponentFactory
import com.garvatro.components.interfaces.component.ComponentCallback
import com.garvatro.components.interfaces.component.RememberMeConfiguration
import com.garvatro.components.interfaces.insight.LogDetailsImpl
import com.garvatro.components.interfaces.localisation.ComponentTranslationKey
import com.garvatro.components.interfaces.localisation.Locale
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.interfaces.utils.mapToLocale
import com.garvatro.components.rememberme.CheckoutRememberMe
import com.garvatro.components.rememberme.CheckoutRememberMeFactory
import com.garvatro.components.rememberme.model.RememberMeCallback
import com.garvatro.components.rememberme.model.RememberMeComponentConfig
import com.garvatro.components.ui.utils.extensions.getSupportedCardSchemes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The remember-me component of this payment session, built by core with core's payment state,
 * saved-card CVV components and logger: a wallet payment submits the session with the card's
 * merchant token (type remember_me), its answer handled as a stored card's, and results reach
 * [callback] with a card component of this remember-me as the paying component (it stands for the
 * payment in callbacks and is not shown).
 * A discreetUi or useNativeAuthentication that [config] leaves null comes from the session's flags.
 */
fun CoreComponent.CorePaymentSession.rememberMeComponent(
    callback: ComponentCallback,
    config: RememberMeComponentConfig? = RememberMeComponentConfig(),
    configuration: RememberMeConfiguration = RememberMeConfiguration(),
    locale: Locale = Locale.EN_GB,
    translation: Map<ComponentTranslationKey, String>? = null,
    designTokens: DesignTokens? = null,
    declineMessageResolver: DeclineMessageResolver = DeclineMessageResolver.DEFAULT,
): CheckoutRememberMe {
    val logDetails = LogDetailsImpl(core.logger.mobileSessionId, session.id, PaymentMethodName.rememberMe)
    val factory = submitHandlerFactory(logDetails, declineMessageResolver)
    lateinit var rememberMe: CheckoutRememberMe
    val card by lazy {
        DefaultCardComponentFactory.create(
            CardComponentConfig(callback), core.context, core.environment, core.publicKey, translation, designTokens,
            locale.mapToLocale(), paymentState, { _, _ -> }, configuration, session, rememberMe, null, logDetails, core.logger,
        )
    }
    rememberMe = CheckoutRememberMeFactory(core.publicKey, core.environment, designTokens).create(
        (config ?: RememberMeComponentConfig()).let {
            it.copy(
                discreetUi = it.discreetUi ?: core.discreetUiEnabled(),
                useNativeAuthentication = it.useNativeAuthentication ?: core.nativeRememberMeAuthenticationEnabled(),
            )
        },
        { payload -> factory.scope.launch { factory.submitRememberMe(card, callback, payload.tokenDetails.token) } },
        configuration.getSupportedCardSchemes(PaymentMethodName.rememberMe, session) { cardSchemes },
        emptyList(), mutablePaymentState, locale, translation, core.context, RememberMeCallback(),
        { error -> callback.onError?.invoke(card, error) }, logDetails, core.logger,
        CoroutineScope(SupervisorJob() + Dispatchers.IO), savedCardCvvComponentFactory(locale, translation, designTokens),
    )
    return rememberMe
}
