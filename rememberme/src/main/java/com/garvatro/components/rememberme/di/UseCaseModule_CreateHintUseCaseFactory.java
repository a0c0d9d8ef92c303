/*
 * Produces the CreateHintUseCase from four collaborators: the authentication, challenge and
 * auth-info repositories plus a logger. The constructor keeps the module and providers without
 * touching them, so building this factory triggers no work. get() resolves each provider once per
 * call and hands the instances to the static helper, which forwards to
 * UseCaseModule.createHintUseCase. The same CreateHintUseCase type is requested as an input by the
 * account-availability factory in this package, so a failure here also blocks that one.
 */
package com.garvatro.components.rememberme.di;

import com.garvatro.components.interfaces.insight.Logger;
import com.garvatro.components.rememberme.data.AuthInfoRepository;
import com.garvatro.components.rememberme.data.AuthenticationRepository;
import com.garvatro.components.rememberme.data.ChallengeRepository;
import com.garvatro.components.rememberme.usecase.CreateHintUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Empty QualifierMetadata: every dependency is matched by type alone, unlike the neighbouring
 * factories that record a Named qualifier.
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
public final class UseCaseModule_CreateHintUseCaseFactory implements Factory<CreateHintUseCase> {
  private final UseCaseModule module;

  private final Provider<AuthenticationRepository> authenticationRepository;

  private final Provider<ChallengeRepository> challengeRepository;

  private final Provider<AuthInfoRepository> authInfoRepository;

  private final Provider<Logger> logger;

  public UseCaseModule_CreateHintUseCaseFactory(UseCaseModule module,
      Provider<AuthenticationRepository> authenticationRepository,
      Provider<ChallengeRepository> challengeRepository,
      Provider<AuthInfoRepository> authInfoRepository, Provider<Logger> logger) {
    this.module = module;
    this.authenticationRepository = authenticationRepository;
    this.challengeRepository = challengeRepository;
    this.authInfoRepository = authInfoRepository;
    this.logger = logger;
  }

  @Override
  public CreateHintUseCase get() {
    // Providers are resolved in parameter order; each get() returns whatever the module builds,
    // with no reuse inside this class.
    return createHintUseCase(module, authenticationRepository.get(), challengeRepository.get(), authInfoRepository.get(), logger.get());
  }

  public static UseCaseModule_CreateHintUseCaseFactory create(UseCaseModule module,
      Provider<AuthenticationRepository> authenticationRepository,
      Provider<ChallengeRepository> challengeRepository,
      Provider<AuthInfoRepository> authInfoRepository, Provider<Logger> logger) {
    return new UseCaseModule_CreateHintUseCaseFactory(module, authenticationRepository, challengeRepository, authInfoRepository, logger);
  }

  public static CreateHintUseCase createHintUseCase(UseCaseModule instance,
      AuthenticationRepository authenticationRepository, ChallengeRepository challengeRepository,
      AuthInfoRepository authInfoRepository, Logger logger) {
    // Throws a NullPointerException through checkNotNullFromProvides when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.createHintUseCase(authenticationRepository, challengeRepository, authInfoRepository, logger));
  }
}
