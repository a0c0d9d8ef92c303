/*
 * Builds the CVV entry component shown for a saved card. The public factory function captures the
 * session-wide dependencies once and returns a factory. Each call to that factory passes the two
 * scheme names and a change listener to buildCardCvvComponent. That function wires the change
 * callback, the log details, a tokenize handler factory and the display settings into a fresh
 * CardCvvComponent, so no state is shared between components.
 */
package com.garvatro.components.core.common.components

import android.content.Context
import com.garvatro.components.cardcvv.CardCvvComponent
import com.garvatro.components.core.CardCvvHandlerProvider
import com.garvatro.components.core.data.remote.CardCvvTokenizeApi
import com.garvatro.components.core.network.model.response.ErrorResponse
import com.garvatro.components.core.utils.extension.layoutDirection
import com.garvatro.components.interfaces.api.TokenizableComponent
import com.garvatro.components.interfaces.component.CardCvvComponentCallback
import com.garvatro.components.interfaces.component.CardCvvComponentFactory
import com.garvatro.components.interfaces.component.CardCvvConfiguration
import com.garvatro.components.interfaces.component.CardCvvTokenizeResult
import com.garvatro.components.interfaces.insight.LogDetailsImpl
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.localisation.ComponentTranslationKey
import com.garvatro.components.interfaces.localisation.Locale
import com.garvatro.components.interfaces.model.CardCvvComponentConfig
import com.garvatro.components.interfaces.model.ComponentName.CardCvv
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.interfaces.utils.mapToLocale
import com.garvatro.components.ui.utils.extensions.normalizeSchemeName
import com.garvatro.components.ui.utils.extensions.toCardScheme
import com.squareup.moshi.JsonAdapter

/**
 * Returns a factory that builds a new CVV component on each call, using the stored and new scheme
 * names passed to that call.
 */
internal fun savedCardCvvComponentFactory(
    context: Context,
    locale: Locale,
    translation: Map<ComponentTranslationKey, String>?,
    appearance: DesignTokens?,
    cardCvvTokenizeApi: CardCvvTokenizeApi,
    publicKey: String,
    errorResponseAdapter: JsonAdapter<ErrorResponse>,
    logger: Logger,
    paymentSessionId: String
) = CardCvvComponentFactory { storedCardSchemeName, newCardSchemeName, onChange ->
    buildCardCvvComponent(
        context, locale, translation, appearance, logger, paymentSessionId,
        cardCvvTokenizeApi, publicKey, errorResponseAdapter,
        storedCardSchemeName, newCardSchemeName, onChange
    )
}

/**
 * Assembles the component in dependency order. The callback goes into the configuration, the
 * configuration into the component name, and that name into both the log details and the component
 * config.
 */
private fun buildCardCvvComponent(
    context: Context,
    locale: Locale,
    translation: Map<ComponentTranslationKey, String>?,
    appearance: DesignTokens?,
    logger: Logger,
    paymentSessionId: String,
    cardCvvTokenizeApi: CardCvvTokenizeApi,
    publicKey: String,
    errorResponseAdapter: JsonAdapter<ErrorResponse>,
    storedCardSchemeName: String?,
    newCardSchemeName: String?,
    onChange: () -> Unit
): TokenizableComponent<CardCvvTokenizeResult> {
    // The component's change callback is routed through notifyChange, so the caller's onChange
    // takes no arguments.
    val configuration = CardCvvConfiguration(
        callback = CardCvvComponentCallback(
            onChange = { component -> notifyChange(onChange, component) }
        )
    )
    // The same CardCvv value is used for the log details and as cvvConfiguration, so log entries
    // and the rendered component refer to one configuration.
    val componentName = CardCvv(configuration = configuration)
    val logDetails = LogDetailsImpl(logger.mobileSessionId, paymentSessionId, componentName)
    // The handler factory gets logDetails built from the logger's mobile session and this payment
    // session, so tokenize calls from this component are logged against both.
    val tokenizeHandlerFactory = CardCvvTokenizeHandlerFactory(
        cardCvvTokenizeApi, publicKey, logger, logDetails, errorResponseAdapter
    )
    // The locale is used twice: it is mapped for text and translations, and it gives the layout
    // direction.
    val componentConfig = CardCvvComponentConfig(
        cvvConfiguration = componentName,
        context = context,
        locale = locale.mapToLocale(),
        translation = translation,
        appearance = appearance,
        handlerProvider = CardCvvHandlerProvider(tokenizeHandlerFactory),
        layoutDirection = locale.layoutDirection
    )
    // Each scheme name is normalized before it is converted to a card scheme. A null name gives a
    // null scheme. The stored-card name becomes globalScheme and the new-card name becomes
    // localScheme.
    return CardCvvComponent(
        config = componentConfig,
        globalScheme = storedCardSchemeName?.normalizeSchemeName()?.toCardScheme(),
        localScheme = newCardSchemeName?.normalizeSchemeName()?.toCardScheme()
    )
}

/**
 * The component is ignored, so listeners learn that a CVV changed but not which one.
 */
private fun notifyChange(onChange: () -> Unit, component: TokenizableComponent<*>) {
    onChange()
}
