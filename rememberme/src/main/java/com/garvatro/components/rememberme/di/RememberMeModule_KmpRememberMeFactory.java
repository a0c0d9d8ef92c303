/*
 * Dagger factory that assembles CheckoutKMPRememberMe from nine inputs: translations keyed by
 * ComponentTranslationKey, a locale, a click handler, an environment, design tokens, a string, a
 * string state flow repository, a logger and the component config. Each input arrives through its
 * own provider and is resolved only when get runs. get forwards the resolved values, in
 * constructor order, to RememberMeModule.kmpRememberMe and rejects a null result. The static
 * kmpRememberMe helper makes the same call with values already in hand, and caching is left to the
 * component through the Singleton metadata.
 */
package com.garvatro.components.rememberme.di;

import com.garvatro.components.interfaces.Environment;
import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository;
import com.garvatro.components.interfaces.localisation.ComponentTranslationKey;
import com.garvatro.components.interfaces.localisation.Locale;
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens;
import com.garvatro.components.kmp.rememberme.logging.RememberMeLogger;
import com.garvatro.components.kmp.rememberme.shared.CheckoutKMPRememberMe;
import com.garvatro.components.rememberme.model.RememberMeComponentConfig;
import com.garvatro.components.rememberme.utils.KMPRememberMeClickHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Map;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class RememberMeModule_KmpRememberMeFactory implements Factory<CheckoutKMPRememberMe> {
    /**
     * Module whose kmpRememberMe method builds the returned object.
     */
    private final RememberMeModule module;

    private final Provider<Map<ComponentTranslationKey, String>> mapProvider;
    private final Provider<Locale> localeProvider;
    private final Provider<KMPRememberMeClickHandler> clickHandlerProvider;
    private final Provider<Environment> environmentProvider;
    private final Provider<DesignTokens> designTokensProvider;
    /**
     * Plain String dependency, resolved on each get and passed as the sixth argument to the module
     * method.
     */
    private final Provider<String> stringProvider;
    private final Provider<PrimitiveStateFlowRepository<String>> repositoryProvider;
    private final Provider<RememberMeLogger> loggerProvider;
    private final Provider<RememberMeComponentConfig> configProvider;

    /**
     * The constructor only stores providers; none is called until get, so no dependency is created
     * while the graph is being wired.
     */
    public RememberMeModule_KmpRememberMeFactory(RememberMeModule module, Provider<Map<ComponentTranslationKey, String>> mapProvider, Provider<Locale> localeProvider, Provider<KMPRememberMeClickHandler> clickHandlerProvider, Provider<Environment> environmentProvider, Provider<DesignTokens> designTokensProvider, Provider<String> stringProvider, Provider<PrimitiveStateFlowRepository<String>> repositoryProvider, Provider<RememberMeLogger> loggerProvider, Provider<RememberMeComponentConfig> configProvider) {
        this.module = module;
        this.mapProvider = mapProvider;
        this.localeProvider = localeProvider;
        this.clickHandlerProvider = clickHandlerProvider;
        this.environmentProvider = environmentProvider;
        this.designTokensProvider = designTokensProvider;
        this.stringProvider = stringProvider;
        this.repositoryProvider = repositoryProvider;
        this.loggerProvider = loggerProvider;
        this.configProvider = configProvider;
    }

    @Override
    public CheckoutKMPRememberMe get() {
        // Providers are evaluated left to right in the listed order on every call, then the module
        // builds the object; a null return throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.kmpRememberMe(mapProvider.get(), localeProvider.get(), clickHandlerProvider.get(), environmentProvider.get(), designTokensProvider.get(), stringProvider.get(), repositoryProvider.get(), loggerProvider.get(), configProvider.get()));
    }

    public static RememberMeModule_KmpRememberMeFactory create(RememberMeModule module, Provider<Map<ComponentTranslationKey, String>> mapProvider, Provider<Locale> localeProvider, Provider<KMPRememberMeClickHandler> clickHandlerProvider, Provider<Environment> environmentProvider, Provider<DesignTokens> designTokensProvider, Provider<String> stringProvider, Provider<PrimitiveStateFlowRepository<String>> repositoryProvider, Provider<RememberMeLogger> loggerProvider, Provider<RememberMeComponentConfig> configProvider) {
        return new RememberMeModule_KmpRememberMeFactory(module, mapProvider, localeProvider, clickHandlerProvider, environmentProvider, designTokensProvider, stringProvider, repositoryProvider, loggerProvider, configProvider);
    }

    /**
     * Static counterpart of get for callers that already hold the nine values. Its parameters,
     * translations through rememberMeComponentConfig, map one to one onto the module method's
     * parameters.
     */
    public static CheckoutKMPRememberMe kmpRememberMe(RememberMeModule instance,
            Map<ComponentTranslationKey, String> translations,
            Locale locale,
            KMPRememberMeClickHandler clickHandler,
            Environment environment,
            DesignTokens designTokens,
            String value,
            PrimitiveStateFlowRepository<String> repository,
            RememberMeLogger logger,
            RememberMeComponentConfig rememberMeComponentConfig) {
        // Same null check as get: a null from the module surfaces as NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.kmpRememberMe(translations, locale, clickHandler, environment, designTokens, value, repository, logger, rememberMeComponentConfig));
    }
}
