/*
 * Creates the cross-platform remember-me object and the saved-card CVV components from host inputs
 * and shared repositories. RememberMeDependencies reaches these functions through their factory
 * classes and caches each result, so every call here produces a fresh object.
 */
package com.garvatro.components.rememberme.di

import com.garvatro.components.interfaces.Environment
import com.garvatro.components.interfaces.component.CardCvvComponentFactory
import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.localisation.ComponentTranslationKey
import com.garvatro.components.interfaces.localisation.Locale
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.kmp.rememberme.logging.RememberMeLogger
import com.garvatro.components.kmp.rememberme.shared.CheckoutKMPRememberMe
import com.garvatro.components.paymentmethods.core.savedcard.SavedCardCvvComponents
import com.garvatro.components.rememberme.model.RememberMeComponentConfig
import com.garvatro.components.rememberme.utils.KMPRememberMeClickHandler
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
internal class RememberMeModule {
    /**
     * The click handler is captured in a lambda, so each click coming from the cross-platform
     * object is forwarded to clickHandler.onClick with its argument.
     */
    @Provides
    @Suppress("LongParameterList", "UNUSED_PARAMETER")
    fun kmpRememberMe(
        translations: Map<ComponentTranslationKey, String>?,
        locale: Locale,
        clickHandler: KMPRememberMeClickHandler,
        environment: Environment,
        designTokens: DesignTokens?,
        @Named(DependencyName.PUBLIC_KEY) publicKey: String,
        @Named(DependencyName.JWT_TOKEN_REPOSITORY) repository: PrimitiveStateFlowRepository<String>,
        @Named(DependencyName.REMEMBER_ME_LOGGER_KMP) logger: RememberMeLogger,
        rememberMeComponentConfig: RememberMeComponentConfig?,
    ): CheckoutKMPRememberMe = CheckoutKMPRememberMe(
        translations, locale, { clickHandler.onClick(it) }, environment, designTokens, publicKey, repository, logger,
    )

    /**
     * Returns exactly the function it receives, including null when the host gave no handler.
     */
    @Provides
    @Named(DependencyName.ON_ERROR)
    fun onError(@Named(DependencyName.ON_ERROR) function: Function1<CheckoutError, Unit>?): Function1<CheckoutError, Unit>? = function

    /**
     * CVV capture defaults to off. For example, with config = null, config?.captureCvv evaluates
     * to null and SavedCardCvvComponents gets false.
     */
    @Provides
    fun savedCardCvvComponents(cvvFactory: CardCvvComponentFactory?, config: RememberMeComponentConfig?): SavedCardCvvComponents =
        SavedCardCvvComponents(cvvFactory, config?.captureCvv ?: false)
}
