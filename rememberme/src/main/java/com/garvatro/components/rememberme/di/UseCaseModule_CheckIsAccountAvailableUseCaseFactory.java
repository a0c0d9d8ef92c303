/*
 * Supplies the SuspendUseCase<String, Unit> that checks whether an account is available, by
 * passing four dependencies to UseCaseModule.checkIsAccountAvailableUseCase. The constructor only
 * stores the module and four providers, so nothing is resolved until get() runs. get() pulls one
 * instance from each provider and hands them to the static helper, which calls the module method
 * and rejects a null result. The factory holds no built instance, so every get() reaches the
 * module again.
 */
package com.garvatro.components.rememberme.di;

import com.garvatro.components.interfaces.data.PrimitiveSharedFlowRepository;
import com.garvatro.components.interfaces.usecase.SuspendUseCase;
import com.garvatro.components.kmp.rememberme.shared.CheckoutKMPRememberMe;
import com.garvatro.components.rememberme.model.RememberMeComponentConfig;
import com.garvatro.components.rememberme.model.RememberMeScreen;
import com.garvatro.components.rememberme.usecase.CreateHintUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlin.Unit;

/**
 * The Singleton scope recorded here is metadata only; this class caches nothing, so
 * single-instance behaviour has to come from whatever holds the factory.
 */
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
public final class UseCaseModule_CheckIsAccountAvailableUseCaseFactory implements Factory<SuspendUseCase<String, Unit>> {
  private final UseCaseModule module;

  private final Provider<CheckoutKMPRememberMe> kmpRememberMe;

  private final Provider<RememberMeComponentConfig> config;

  private final Provider<CreateHintUseCase> createHintUseCase;

  // Typed to RememberMeScreen, so only a shared-flow repository bound for that screen type can
  // satisfy it.
  private final Provider<PrimitiveSharedFlowRepository<RememberMeScreen>> repository;

  public UseCaseModule_CheckIsAccountAvailableUseCaseFactory(UseCaseModule module,
      Provider<CheckoutKMPRememberMe> kmpRememberMe, Provider<RememberMeComponentConfig> config,
      Provider<CreateHintUseCase> createHintUseCase,
      Provider<PrimitiveSharedFlowRepository<RememberMeScreen>> repository) {
    this.module = module;
    this.kmpRememberMe = kmpRememberMe;
    this.config = config;
    this.createHintUseCase = createHintUseCase;
    this.repository = repository;
  }

  @Override
  public SuspendUseCase<String, Unit> get() {
    // Java evaluates arguments left to right, so the providers resolve as kmpRememberMe, config,
    // createHintUseCase, repository; an exception from one stops the later ones.
    return checkIsAccountAvailableUseCase(module, kmpRememberMe.get(), config.get(), createHintUseCase.get(), repository.get());
  }

  public static UseCaseModule_CheckIsAccountAvailableUseCaseFactory create(UseCaseModule module,
      Provider<CheckoutKMPRememberMe> kmpRememberMe, Provider<RememberMeComponentConfig> config,
      Provider<CreateHintUseCase> createHintUseCase,
      Provider<PrimitiveSharedFlowRepository<RememberMeScreen>> repository) {
    return new UseCaseModule_CheckIsAccountAvailableUseCaseFactory(module, kmpRememberMe, config, createHintUseCase, repository);
  }

  public static SuspendUseCase<String, Unit> checkIsAccountAvailableUseCase(UseCaseModule instance,
      CheckoutKMPRememberMe kmpRememberMe, RememberMeComponentConfig config,
      CreateHintUseCase createHintUseCase,
      PrimitiveSharedFlowRepository<RememberMeScreen> repository) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so callers never receive null.
    return Preconditions.checkNotNullFromProvides(instance.checkIsAccountAvailableUseCase(kmpRememberMe, config, createHintUseCase, repository));
  }
}
