package com.garvatro.components.rememberme.di;

import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository;
import com.garvatro.components.rememberme.model.RememberMeComponentConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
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
public final class RepositoryModule_ConfigRepositoryFactory implements Factory<PrimitiveStateFlowRepository<RememberMeComponentConfig>> {
  private final RepositoryModule module;

  private final Provider<RememberMeComponentConfig> configProvider;

  public RepositoryModule_ConfigRepositoryFactory(RepositoryModule module,
      Provider<RememberMeComponentConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public PrimitiveStateFlowRepository<RememberMeComponentConfig> get() {
    // The config provider is read before the module is called, so a failure there stops the call
    // before the module is reached.
    return configRepository(module, configProvider.get());
  }

  public static RepositoryModule_ConfigRepositoryFactory create(RepositoryModule module,
      Provider<RememberMeComponentConfig> configProvider) {
    return new RepositoryModule_ConfigRepositoryFactory(module, configProvider);
  }

  public static PrimitiveStateFlowRepository<RememberMeComponentConfig> configRepository(
      RepositoryModule instance, RememberMeComponentConfig config) {
    // A NullPointerException follows if the module's configRepository returns null.
    return Preconditions.checkNotNullFromProvides(instance.configRepository(config));
  }
}
