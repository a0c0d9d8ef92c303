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
public final class RepositoryModule_IsAccountAvailableRepositoryFactory implements Factory<PrimitiveStateFlowRepository<Boolean>> {
  private final RepositoryModule module;

  public RepositoryModule_IsAccountAvailableRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public PrimitiveStateFlowRepository<Boolean> get() {
    return isAccountAvailableRepository(module);
  }

  public static RepositoryModule_IsAccountAvailableRepositoryFactory create(
      RepositoryModule module) {
    return new RepositoryModule_IsAccountAvailableRepositoryFactory(module);
  }

  public static PrimitiveStateFlowRepository<Boolean> isAccountAvailableRepository(
      RepositoryModule instance) {
    // The non-null check turns a null module result into a NullPointerException here, rather than
    // at the point where a consumer reads the flow.
    return Preconditions.checkNotNullFromProvides(instance.isAccountAvailableRepository());
  }
}
