/*
 * Builds the CreateHintChallengeUseCase from an AuthenticationRepository, a Logger and a String,
 * by resolving the three providers inside get() and passing them with the stored module to
 * UseCaseModule.createHintChallengeUseCase. The static helper can also be called directly with
 * ready instances, bypassing the providers.
 */
package com.garvatro.components.rememberme.di;

import com.garvatro.components.interfaces.insight.Logger;
import com.garvatro.components.rememberme.data.AuthenticationRepository;
import com.garvatro.components.rememberme.usecase.CreateHintChallengeUseCase;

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
        "KotlinInternalInJava",
        "cast"
})
public final class UseCaseModule_CreateHintChallengeUseCaseFactory implements Factory<CreateHintChallengeUseCase> {
  private final UseCaseModule module;

  private final Provider<AuthenticationRepository> authenticationRepository;

  private final Provider<Logger> logger;

  // Only the String value read at get() time reaches the use case; the provider itself is not
  // passed on, so a built use case keeps that value.
  private final Provider<String> text;

  public UseCaseModule_CreateHintChallengeUseCaseFactory(UseCaseModule module,
      Provider<AuthenticationRepository> authenticationRepository, Provider<Logger> logger,
      Provider<String> text) {
    this.module = module;
    this.authenticationRepository = authenticationRepository;
    this.logger = logger;
    this.text = text;
  }

  @Override
  public CreateHintChallengeUseCase get() {
    return createHintChallengeUseCase(module, authenticationRepository.get(), logger.get(), text.get());
  }

  public static UseCaseModule_CreateHintChallengeUseCaseFactory create(UseCaseModule module,
      Provider<AuthenticationRepository> authenticationRepository, Provider<Logger> logger,
      Provider<String> text) {
    return new UseCaseModule_CreateHintChallengeUseCaseFactory(module, authenticationRepository, logger, text);
  }

  public static CreateHintChallengeUseCase createHintChallengeUseCase(UseCaseModule instance,
      AuthenticationRepository authenticationRepository, Logger logger, String text) {
    // A null return from the module method makes checkNotNullFromProvides throw, so a bad binding
    // fails when the use case is created instead of at first use.
    return Preconditions.checkNotNullFromProvides(instance.createHintChallengeUseCase(authenticationRepository, logger, text));
  }
}
