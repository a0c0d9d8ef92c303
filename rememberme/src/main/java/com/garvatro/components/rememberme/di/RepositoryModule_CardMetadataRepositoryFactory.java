package com.garvatro.components.rememberme.di;

import com.garvatro.components.interfaces.data.PrimitiveStateRepository;
import com.garvatro.components.interfaces.model.CardMetadata;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Map;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RepositoryModule_CardMetadataRepositoryFactory implements Factory<PrimitiveStateRepository<Map<String, CardMetadata>>> {
  private final RepositoryModule module;

  public RepositoryModule_CardMetadataRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public PrimitiveStateRepository<Map<String, CardMetadata>> get() {
    return cardMetadataRepository(module);
  }

  public static RepositoryModule_CardMetadataRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_CardMetadataRepositoryFactory(module);
  }

  public static PrimitiveStateRepository<Map<String, CardMetadata>> cardMetadataRepository(
      RepositoryModule instance) {
    // A null from the module's cardMetadataRepository throws NullPointerException here, before any
    // consumer receives the repository.
    return Preconditions.checkNotNullFromProvides(instance.cardMetadataRepository());
  }
}
