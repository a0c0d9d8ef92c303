package com.garvatro.components.rememberme.di;

import com.garvatro.components.interfaces.data.PrimitiveStateRepository;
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
public final class RepositoryModule_ScreenRepositoryFactory implements Factory<PrimitiveStateRepository<RememberMeScreen>> {
  private final RepositoryModule module;

  public RepositoryModule_ScreenRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public PrimitiveStateRepository<RememberMeScreen> get() {
    return screenRepository(module);
  }

  public static RepositoryModule_ScreenRepositoryFactory create(RepositoryModule module) {
    // Same as the constructor, offered as a static entry point.
    return new RepositoryModule_ScreenRepositoryFactory(module);
  }

  public static PrimitiveStateRepository<RememberMeScreen> screenRepository(RepositoryModule instance) {
    // NullPointerException is raised if the module hands back null, so consumers are given a
    // non-null repository.
    return Preconditions.checkNotNullFromProvides(instance.screenRepository());
  }
}
