package com.garvatro.components.rememberme.di;

import com.garvatro.components.rememberme.data.ChallengeRepository;
import com.garvatro.components.rememberme.data.ChallengeRepositoryImpl;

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
public final class RepositoryModule_ChallengeRepositoryFactory implements Factory<ChallengeRepository> {
  private final RepositoryModule module;

  public RepositoryModule_ChallengeRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public ChallengeRepository get() {
    return challengeRepository(module);
  }

  public static RepositoryModule_ChallengeRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_ChallengeRepositoryFactory(module);
  }

  public static ChallengeRepository challengeRepository(RepositoryModule instance) {
    // The implementation is built here with its no-argument constructor rather than by a module
    // method. It then goes through the same non-null check that the module-backed factories use.
    return Preconditions.checkNotNullFromProvides(new ChallengeRepositoryImpl());
  }
}
