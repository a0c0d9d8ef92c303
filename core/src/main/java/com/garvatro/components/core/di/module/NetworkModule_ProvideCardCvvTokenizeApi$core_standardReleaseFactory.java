/*
 * Adapts NetworkModule's CVV tokenize API method to Dagger's Factory interface. A component passes
 * the module and three providers to create(), and each get() pulls a Moshi, an OkHttpClient and an
 * Environment from them and hands all three to the module. The static provide method can also be
 * called directly when the caller already holds the three values.
 */
package com.garvatro.components.core.di.module;

import com.garvatro.components.core.data.remote.CardCvvTokenizeApi;
import com.garvatro.components.interfaces.Environment;
import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

/**
 * Builds the CardCvvTokenizeApi bound under the CvvTokenizeClient qualifier. The singleton scope
 * is only recorded here; this factory itself builds a new API on every get(), so any caching is up
 * to the caller.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.garvatro.components.core.di.CvvTokenizeClient")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideCardCvvTokenizeApi$core_standardReleaseFactory implements Factory<CardCvvTokenizeApi> {
  private final NetworkModule module;

  private final Provider<Moshi> moshiProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Environment> environmentProvider;

  public NetworkModule_ProvideCardCvvTokenizeApi$core_standardReleaseFactory(NetworkModule module,
      Provider<Moshi> moshiProvider, Provider<OkHttpClient> clientProvider,
      Provider<Environment> environmentProvider) {
    this.module = module;
    this.moshiProvider = moshiProvider;
    this.clientProvider = clientProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public CardCvvTokenizeApi get() {
    // Java evaluates the arguments left to right, so the Moshi provider is asked first, then the
    // client, then the environment; a provider that throws stops the call before the module is
    // reached.
    return provideCardCvvTokenizeApi$core_standardRelease(module, moshiProvider.get(), clientProvider.get(), environmentProvider.get());
  }

  public static NetworkModule_ProvideCardCvvTokenizeApi$core_standardReleaseFactory create(
      NetworkModule module, Provider<Moshi> moshiProvider,
      Provider<OkHttpClient> clientProvider, Provider<Environment> environmentProvider) {
    return new NetworkModule_ProvideCardCvvTokenizeApi$core_standardReleaseFactory(module, moshiProvider, clientProvider, environmentProvider);
  }

  public static CardCvvTokenizeApi provideCardCvvTokenizeApi$core_standardRelease(NetworkModule instance,
      Moshi moshi, OkHttpClient client, Environment environment) {
    // A null from the module method fails here with a NullPointerException instead of reaching the
    // injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideCardCvvTokenizeApi$core_standardRelease(moshi, client, environment));
  }
}
