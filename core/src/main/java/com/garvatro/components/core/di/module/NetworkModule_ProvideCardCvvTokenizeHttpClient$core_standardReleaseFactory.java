/*
 * Supplies the OkHttpClient qualified as CvvTokenizeClient by passing each get() call to the
 * NetworkModule's provider method and rejecting a null result. The factory keeps only the module
 * reference and holds no cached client, so the singleton scope recorded in its metadata is left to
 * the code holding the factory.
 */
package com.garvatro.components.core.di.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.garvatro.components.core.di.CvvTokenizeClient")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideCardCvvTokenizeHttpClient$core_standardReleaseFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  public NetworkModule_ProvideCardCvvTokenizeHttpClient$core_standardReleaseFactory(
      NetworkModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideCardCvvTokenizeHttpClient$core_standardRelease(module);
  }

  public static NetworkModule_ProvideCardCvvTokenizeHttpClient$core_standardReleaseFactory create(
      NetworkModule module) {
    return new NetworkModule_ProvideCardCvvTokenizeHttpClient$core_standardReleaseFactory(module);
  }

  // This static entry needs no factory instance; checkNotNullFromProvides throws a
  // NullPointerException when the module method returns null, so callers never receive null.
  public static OkHttpClient provideCardCvvTokenizeHttpClient$core_standardRelease(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCardCvvTokenizeHttpClient$core_standardRelease());
  }
}
