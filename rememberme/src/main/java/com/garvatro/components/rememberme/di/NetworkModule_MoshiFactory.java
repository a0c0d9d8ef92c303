/*
 * Dagger factory for the Moshi instance. get delegates to the static moshi helper, which calls
 * NetworkModule.moshi and throws NullPointerException on a null result.
 */
package com.garvatro.components.rememberme.di;

import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_MoshiFactory implements Factory<Moshi> {
    private final NetworkModule module;

    public NetworkModule_MoshiFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public Moshi get() {
        // No providers are involved, so the only input is the module captured at construction.
        return moshi(module);
    }

    public static NetworkModule_MoshiFactory create(NetworkModule module) {
        return new NetworkModule_MoshiFactory(module);
    }

    public static Moshi moshi(NetworkModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.moshi());
    }
}
