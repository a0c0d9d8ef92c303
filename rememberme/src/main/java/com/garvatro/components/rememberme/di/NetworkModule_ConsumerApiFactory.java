/*
 * Dagger factory for ConsumerApi, built from the same three inputs as the authentication API: an
 * OkHttpClient, a Moshi and an Environment. get pulls each from its provider and passes them, with
 * the module, to the static consumerApi helper. That helper forwards to NetworkModule.consumerApi
 * and checks the result. The binding carries Singleton scope metadata, so any caching is done by
 * the enclosing component, not here.
 */
package com.garvatro.components.rememberme.di;

import com.garvatro.components.interfaces.Environment;
import com.garvatro.components.rememberme.data.ConsumerApi;
import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ConsumerApiFactory implements Factory<ConsumerApi> {
    /**
     * Module instance that owns the consumerApi provision method.
     */
    private final NetworkModule module;
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<Moshi> moshiProvider;
    private final Provider<Environment> environmentProvider;

    public NetworkModule_ConsumerApiFactory(NetworkModule module,
                                             Provider<OkHttpClient> clientProvider,
                                             Provider<Moshi> moshiProvider,
                                             Provider<Environment> environmentProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.moshiProvider = moshiProvider;
        this.environmentProvider = environmentProvider;
    }

    @Override
    public ConsumerApi get() {
        // Providers are queried on every get in the order client, Moshi, then environment,
        // matching the helper's parameters.
        return consumerApi(module, clientProvider.get(), moshiProvider.get(), environmentProvider.get());
    }

    public static NetworkModule_ConsumerApiFactory create(NetworkModule module,
                                                           Provider<OkHttpClient> clientProvider,
                                                           Provider<Moshi> moshiProvider,
                                                           Provider<Environment> environmentProvider) {
        return new NetworkModule_ConsumerApiFactory(module, clientProvider, moshiProvider, environmentProvider);
    }

    public static ConsumerApi consumerApi(NetworkModule instance,
                                           OkHttpClient client,
                                           Moshi moshi,
                                           Environment environment) {
        // A null from the module method triggers NullPointerException rather than being returned.
        return Preconditions.checkNotNullFromProvides(instance.consumerApi(client, moshi, environment));
    }
}
