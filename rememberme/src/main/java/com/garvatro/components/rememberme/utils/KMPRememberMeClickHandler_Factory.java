/*
 * Builds KMPRememberMeClickHandler objects for Dagger from two repositories: one holds the
 * component config as state, and the other carries screen values as a shared flow. The factory
 * stores only providers. Each get() asks both providers for a repository at that moment and passes
 * them to the handler's constructor, so any reuse of the same repositories depends on how the
 * providers are scoped. create() is the way to obtain a factory, while newInstance() bypasses
 * providers for callers that already hold both repositories.
 */
package com.garvatro.components.rememberme.utils;

import com.garvatro.components.interfaces.data.PrimitiveSharedFlowRepository;
import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository;
import com.garvatro.components.rememberme.model.RememberMeComponentConfig;
import com.garvatro.components.rememberme.model.RememberMeScreen;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class KMPRememberMeClickHandler_Factory implements Factory<KMPRememberMeClickHandler> {
    private final Provider<PrimitiveStateFlowRepository<RememberMeComponentConfig>> configRepositoryProvider;

    private final Provider<PrimitiveSharedFlowRepository<RememberMeScreen>> screenRepositoryProvider;

    public KMPRememberMeClickHandler_Factory(
            Provider<PrimitiveStateFlowRepository<RememberMeComponentConfig>> configRepositoryProvider,
            Provider<PrimitiveSharedFlowRepository<RememberMeScreen>> screenRepositoryProvider
    ) {
        this.configRepositoryProvider = configRepositoryProvider;
        this.screenRepositoryProvider = screenRepositoryProvider;
    }

    @Override
    public final KMPRememberMeClickHandler get() {
        // Both providers are queried on every call, in constructor argument order: the config
        // repository first, then the screen repository.
        return newInstance(configRepositoryProvider.get(), screenRepositoryProvider.get());
    }

    public static KMPRememberMeClickHandler_Factory create(
            Provider<PrimitiveStateFlowRepository<RememberMeComponentConfig>> configRepositoryProvider,
            Provider<PrimitiveSharedFlowRepository<RememberMeScreen>> screenRepositoryProvider
    ) {
        return new KMPRememberMeClickHandler_Factory(configRepositoryProvider, screenRepositoryProvider);
    }

    public static KMPRememberMeClickHandler newInstance(PrimitiveStateFlowRepository<RememberMeComponentConfig> configRepository, PrimitiveSharedFlowRepository<RememberMeScreen> screenRepository) {
        return new KMPRememberMeClickHandler(configRepository, screenRepository);
    }
}
