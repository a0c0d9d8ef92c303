package com.garvatro.components.rememberme.di;

import com.garvatro.components.interfaces.data.PrimitiveStateRepository;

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
public final class RepositoryModule_HasInitialCheckedRepositoryFactory implements Factory<PrimitiveStateRepository<Boolean>> {
  private final RepositoryModule module;

  public RepositoryModule_HasInitialCheckedRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public PrimitiveStateRepository<Boolean> get() {
    return hasInitialCheckedRepository(module);
  }

  public static RepositoryModule_HasInitialCheckedRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_HasInitialCheckedRepositoryFactory(module);
  }

  public static PrimitiveStateRepository<Boolean> hasInitialCheckedRepository(RepositoryModule instance) {
    // A null repository from the module raises NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(instance.hasInitialCheckedRepository());
  }
}
