package com.garvatro.components.rememberme.di;

import com.garvatro.components.rememberme.data.AuthInfoRepository;
import com.garvatro.components.rememberme.data.AuthInfoRepositoryImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RepositoryModule_AuthInfoRepositoryFactory implements Factory<AuthInfoRepository> {
  private final RepositoryModule module;

  public RepositoryModule_AuthInfoRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public AuthInfoRepository get() {
    return authInfoRepository(module);
  }

  public static RepositoryModule_AuthInfoRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_AuthInfoRepositoryFactory(module);
  }

  public static AuthInfoRepository authInfoRepository(RepositoryModule instance) {
    // The implementation is built with its no-argument constructor rather than by a module method.
    // It then passes the same non-null check used for module-supplied values.
    return Preconditions.checkNotNullFromProvides(new AuthInfoRepositoryImpl());
  }
}
