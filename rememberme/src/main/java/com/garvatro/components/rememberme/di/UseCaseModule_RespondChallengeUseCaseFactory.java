/*
 * Provides the RespondChallengeUseCase from an AuthenticationRepository and a Logger. get()
 * resolves the two providers in order and passes them, with the stored module, to the static
 * helper, which forwards to UseCaseModule.respondChallengeUseCase and throws on a null result.
 */
package com.garvatro.components.rememberme.di;

import com.garvatro.components.interfaces.insight.Logger;
import com.garvatro.components.rememberme.data.AuthenticationRepository;
import com.garvatro.components.rememberme.usecase.RespondChallengeUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton scope with empty QualifierMetadata: both dependencies are matched by type alone, and
 * this class itself keeps no built instance.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast"
})
public final class UseCaseModule_RespondChallengeUseCaseFactory implements Factory<RespondChallengeUseCase> {
  private final UseCaseModule module;

  // The same AuthenticationRepository type is also required by both hint-related factories in this
  // package.
  private final Provider<AuthenticationRepository> authenticationRepository;

  private final Provider<Logger> logger;

  public UseCaseModule_RespondChallengeUseCaseFactory(UseCaseModule module,
      Provider<AuthenticationRepository> authenticationRepository, Provider<Logger> logger) {
    this.module = module;
    this.authenticationRepository = authenticationRepository;
    this.logger = logger;
  }

  @Override
  public RespondChallengeUseCase get() {
    // Each call reaches the module again; if the logger provider throws, the repository has
    // already been resolved but no use case is returned.
    return respondChallengeUseCase(module, authenticationRepository.get(), logger.get());
  }

  public static UseCaseModule_RespondChallengeUseCaseFactory create(UseCaseModule module,
      Provider<AuthenticationRepository> authenticationRepository, Provider<Logger> logger) {
    return new UseCaseModule_RespondChallengeUseCaseFactory(module, authenticationRepository, logger);
  }

  public static RespondChallengeUseCase respondChallengeUseCase(UseCaseModule instance,
      AuthenticationRepository authenticationRepository, Logger logger) {
    return Preconditions.checkNotNullFromProvides(instance.respondChallengeUseCase(authenticationRepository, logger));
  }
}
