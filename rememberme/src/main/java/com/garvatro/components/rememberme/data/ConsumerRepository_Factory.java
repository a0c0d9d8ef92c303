/*
 * Dagger factory for ConsumerRepository. get takes a ConsumerApi from the stored provider and
 * passes it to newInstance, which calls the repository constructor.
 */
package com.garvatro.components.rememberme.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConsumerRepository_Factory implements Factory<ConsumerRepository> {
    private final Provider<ConsumerApi> consumerApiProvider;

    public ConsumerRepository_Factory(Provider<ConsumerApi> consumerApiProvider) {
        this.consumerApiProvider = consumerApiProvider;
    }

    @Override
    public ConsumerRepository get() {
        // Every get asks the provider again and builds a fresh repository; the empty scope
        // metadata means nothing is cached at this level.
        return newInstance(consumerApiProvider.get());
    }

    public static ConsumerRepository_Factory create(Provider<ConsumerApi> consumerApiProvider) {
        return new ConsumerRepository_Factory(consumerApiProvider);
    }

    public static ConsumerRepository newInstance(ConsumerApi consumerApi) {
        return new ConsumerRepository(consumerApi);
    }
}
