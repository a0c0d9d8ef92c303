/*
 * Dagger factory that supplies AuthenticationApi by delegating to NetworkModule.authenticationApi.
 * get resolves an OkHttpClient, a Moshi and an Environment from their providers, in that order. It
 * hands them, with the module, to the static authenticationApi helper, which calls the module
 * method and rejects a null result. The Singleton scope metadata marks the binding for caching by
 * the component; this class keeps no instance of its own.
 */
package com.garvatro.components.rememberme.di;

import com.garvatro.components.interfaces.Environment;
import com.garvatro.components.rememberme.data.AuthenticationApi;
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
public final class NetworkModule_AuthenticationApiFactory implements Factory<AuthenticationApi> {
    /**
     * Module whose authenticationApi method does the actual construction.
     */
    private final NetworkModule module;
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<Moshi> moshiProvider;
    private final Provider<Environment> environmentProvider;

    public NetworkModule_AuthenticationApiFactory(NetworkModule module,
                                                   Provider<OkHttpClient> clientProvider,
                                                   Provider<Moshi> moshiProvider,
                                                   Provider<Environment> environmentProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.moshiProvider = moshiProvider;
        this.environmentProvider = environmentProvider;
    }

    @Override
    public AuthenticationApi get() {
        // Providers are read fresh on each call, so the client, Moshi and environment they hold at
        // that moment are used.
        return authenticationApi(module, clientProvider.get(), moshiProvider.get(), environmentProvider.get());
    }

    public static NetworkModule_AuthenticationApiFactory create(NetworkModule module,
                                                                 Provider<OkHttpClient> clientProvider,
                                                                 Provider<Moshi> moshiProvider,
                                                                 Provider<Environment> environmentProvider) {
        return new NetworkModule_AuthenticationApiFactory(module, clientProvider, moshiProvider, environmentProvider);
    }

    public static AuthenticationApi authenticationApi(NetworkModule instance,
                                                       OkHttpClient client,
                                                       Moshi moshi,
                                                       Environment environment) {
        // checkNotNullFromProvides throws NullPointerException when the module returns null, so no
        // null API leaves this factory.
        return Preconditions.checkNotNullFromProvides(instance.authenticationApi(client, moshi, environment));
    }
}
