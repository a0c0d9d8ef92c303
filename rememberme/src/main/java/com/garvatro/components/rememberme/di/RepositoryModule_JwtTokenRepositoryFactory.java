package com.garvatro.components.rememberme.di;

import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RepositoryModule_JwtTokenRepositoryFactory implements Factory<PrimitiveStateFlowRepository<String>> {
  private final RepositoryModule module;

  public RepositoryModule_JwtTokenRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public PrimitiveStateFlowRepository<String> get() {
    return jwtTokenRepository(module);
  }

  public static RepositoryModule_JwtTokenRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_JwtTokenRepositoryFactory(module);
  }

  public static PrimitiveStateFlowRepository<String> jwtTokenRepository(RepositoryModule instance) {
    // A null from the module is rejected with a NullPointerException before the repository reaches
    // any consumer.
    return Preconditions.checkNotNullFromProvides(instance.jwtTokenRepository());
  }
}
