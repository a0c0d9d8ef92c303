package com.garvatro.components.rememberme.di;

import com.garvatro.components.interfaces.data.PrimitiveSharedFlowRepository;
import com.garvatro.components.rememberme.model.RememberMeScreen;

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
public final class RepositoryModule_ScreenEventNavigationRepositoryFactory implements Factory<PrimitiveSharedFlowRepository<RememberMeScreen>> {
  private final RepositoryModule module;

  public RepositoryModule_ScreenEventNavigationRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public PrimitiveSharedFlowRepository<RememberMeScreen> get() {
    return screenEventNavigationRepository(module);
  }

  public static RepositoryModule_ScreenEventNavigationRepositoryFactory create(
      RepositoryModule module) {
    return new RepositoryModule_ScreenEventNavigationRepositoryFactory(module);
  }

  public static PrimitiveSharedFlowRepository<RememberMeScreen> screenEventNavigationRepository(
      RepositoryModule instance) {
    // A null module result ends in NullPointerException here, instead of surfacing later when a
    // screen event is emitted or collected.
    return Preconditions.checkNotNullFromProvides(instance.screenEventNavigationRepository());
  }
}
