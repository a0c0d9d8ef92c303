/*
 * Dagger factory for the OkHttpClient, marked with Singleton scope metadata for component-level
 * caching. get fetches the HttpLoggingInterceptor from its provider and passes it to
 * NetworkModule.httpClient through the static httpClient helper, which refuses a null client.
 */
package com.garvatro.components.rememberme.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_HttpClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;
    private final Provider<HttpLoggingInterceptor> interceptorProvider;

    public NetworkModule_HttpClientFactory(NetworkModule module,
                                            Provider<HttpLoggingInterceptor> interceptorProvider) {
        this.module = module;
        this.interceptorProvider = interceptorProvider;
    }

    @Override
    public OkHttpClient get() {
        // The interceptor provider is consulted on every call, so the client is built around
        // whatever interceptor it returns then.
        return httpClient(module, interceptorProvider.get());
    }

    public static NetworkModule_HttpClientFactory create(
            NetworkModule module,
            Provider<HttpLoggingInterceptor> interceptorProvider) {
        return new NetworkModule_HttpClientFactory(module, interceptorProvider);
    }

    public static OkHttpClient httpClient(NetworkModule instance,
            HttpLoggingInterceptor interceptor) {
        // checkNotNullFromProvides throws NullPointerException if the module yields null.
        return Preconditions.checkNotNullFromProvides(instance.httpClient(interceptor));
    }
}
