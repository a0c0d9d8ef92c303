/*
 * Dagger factory for HttpLoggingInterceptor with no dependencies. get and the static
 * loggingInterceptor helper both end in NetworkModule.loggingInterceptor, and the helper rejects a
 * null result before it reaches any caller.
 */
package com.garvatro.components.rememberme.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.logging.HttpLoggingInterceptor;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_LoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
    private final NetworkModule module;

    public NetworkModule_LoggingInterceptorFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public HttpLoggingInterceptor get() {
        return loggingInterceptor(module);
    }

    public static NetworkModule_LoggingInterceptorFactory create(NetworkModule module) {
        return new NetworkModule_LoggingInterceptorFactory(module);
    }

    public static HttpLoggingInterceptor loggingInterceptor(NetworkModule instance) {
        // A null interceptor from the module throws NullPointerException here instead of reaching
        // the caller.
        return Preconditions.checkNotNullFromProvides(instance.loggingInterceptor());
    }
}
