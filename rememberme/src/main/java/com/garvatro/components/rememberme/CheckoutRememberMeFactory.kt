/*
 * Combines settings fixed per factory (public key, environment and optional design tokens) with
 * per-call inputs such as callbacks, payment state, locale, translations, context, logging, a
 * coroutine scope and a CVV component factory into one RememberMeDependencies object, then wraps
 * it in a CheckoutRememberMe. Each create call also constructs eight new module instances and
 * places them first in that object. Nullable inputs (config, designTokens, translation, onError)
 * are handed on as they are, with no checks or defaults applied here. The caller's
 * MutableStateFlow is passed by reference, so the caller and the built component hold the same
 * flow object, and a value set on it by either one is seen by the other.
 */
package com.garvatro.components.rememberme

import android.content.Context
import androidx.annotation.RestrictTo
import com.garvatro.components.interfaces.Environment
import com.garvatro.components.interfaces.component.CardCvvComponentFactory
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.localisation.ComponentTranslationKey
import com.garvatro.components.interfaces.localisation.Locale
import com.garvatro.components.interfaces.model.CardTypeName
import com.garvatro.components.interfaces.model.PayRequestPayload
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.rememberme.di.AuthenticationModule
import com.garvatro.components.rememberme.di.NetworkModule
import com.garvatro.components.rememberme.di.RMStateManagerModule
import com.garvatro.components.rememberme.di.RTLModule
import com.garvatro.components.rememberme.di.RememberMeDependencies
import com.garvatro.components.rememberme.di.RememberMeModule
import com.garvatro.components.rememberme.di.RepositoryModule
import com.garvatro.components.rememberme.di.StyleModule
import com.garvatro.components.rememberme.di.UseCaseModule
import com.garvatro.components.rememberme.model.RememberMeCallback
import com.garvatro.components.rememberme.model.RememberMeComponentConfig
import com.garvatro.components.ui.model.CardScheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Internal use only. A factory for creating the [CheckoutRememberMe] component.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class CheckoutRememberMeFactory(
    private val publicKey: String,
    private val environment: Environment,
    private val designTokens: DesignTokens?,
) {

    /**
     * Builds a new dependency graph with fresh modules on every call, so components created here
     * share no module state.
     */
    fun create(
        config: RememberMeComponentConfig?,
        onPayRememberMe: (PayRequestPayload.RememberMe) -> Unit,
        supportedSchemes: List<CardScheme>,
        supportedTypes: List<CardTypeName>,
        paymentStateFlow: MutableStateFlow<PaymentState>,
        locale: Locale,
        translation: Map<ComponentTranslationKey, String>?,
        context: Context,
        callback: RememberMeCallback,
        onError: ((CheckoutError) -> Unit)?,
        logDetails: LogDetails,
        logger: Logger,
        networkScope: CoroutineScope,
        cvvComponentFactory: CardCvvComponentFactory
    ): CheckoutRememberMe {
        // Arguments are passed by position, so their order must match the RememberMeDependencies
        // constructor exactly.
        val dependencies = RememberMeDependencies(
            RTLModule(),
            StyleModule(),
            NetworkModule(),
            RepositoryModule(),
            UseCaseModule(),
            RememberMeModule(),
            RMStateManagerModule(),
            AuthenticationModule(),
            publicKey,
            environment,
            context,
            config,
            supportedSchemes,
            supportedTypes,
            designTokens,
            onPayRememberMe,
            paymentStateFlow,
            translation,
            logger,
            callback,
            locale,
            onError,
            logDetails,
            networkScope,
            cvvComponentFactory,
        )
        // CheckoutRememberMe receives only this dependencies object, so every input the component
        // uses must travel through RememberMeDependencies and be supplied in the list above. The
        // factory keeps no reference to the returned component or its dependency graph, so the
        // caller alone holds each instance this method returns.
        return CheckoutRememberMe(dependencies)
    }
}
