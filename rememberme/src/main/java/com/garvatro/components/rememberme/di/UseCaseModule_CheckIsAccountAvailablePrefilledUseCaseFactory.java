/*
 * Supplies the use case bound as SuspendUseCase<String, Unit> under a Named qualifier. It resolves
 * four dependencies: the RememberMeComponentConfig, a CreateHintUseCase, a
 * PrimitiveStateFlowRepository of Boolean and a CheckoutKMPRememberMe. All four are passed to
 * UseCaseModule.checkIsAccountAvailablePrefilledUseCase. get() resolves the providers and
 * delegates to the static method. create() builds the factory from the module and providers. The
 * only state is the module and the four providers, all fixed at construction.
 */
package com.garvatro.components.rememberme.di;

import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository;
import com.garvatro.components.interfaces.usecase.SuspendUseCase;
import com.garvatro.components.kmp.rememberme.shared.CheckoutKMPRememberMe;
import com.garvatro.components.rememberme.model.RememberMeComponentConfig;
import com.garvatro.components.rememberme.usecase.CreateHintUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlin.Unit;

/**
 * The Named qualifier metadata means this binding is keyed by qualifier as well as type. Code
 * requesting an unqualified SuspendUseCase<String, Unit> is not matched by this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class UseCaseModule_CheckIsAccountAvailablePrefilledUseCaseFactory implements Factory<SuspendUseCase<String, Unit>> {
  private final UseCaseModule module;

  private final Provider<RememberMeComponentConfig> rememberMeComponentConfigProvider;

  private final Provider<CreateHintUseCase> createHintUseCaseProvider;

  // The repository is typed to hold Boolean values. A Provider of a differently typed repository
  // would not satisfy this parameter.
  private final Provider<PrimitiveStateFlowRepository<Boolean>> primitiveStateFlowRepositoryProvider;

  private final Provider<CheckoutKMPRememberMe> checkoutKMPRememberMeProvider;

  public UseCaseModule_CheckIsAccountAvailablePrefilledUseCaseFactory(UseCaseModule module,
      Provider<RememberMeComponentConfig> rememberMeComponentConfigProvider,
      Provider<CreateHintUseCase> createHintUseCaseProvider,
      Provider<PrimitiveStateFlowRepository<Boolean>> primitiveStateFlowRepositoryProvider,
      Provider<CheckoutKMPRememberMe> checkoutKMPRememberMeProvider) {
    this.module = module;
    this.rememberMeComponentConfigProvider = rememberMeComponentConfigProvider;
    this.createHintUseCaseProvider = createHintUseCaseProvider;
    this.primitiveStateFlowRepositoryProvider = primitiveStateFlowRepositoryProvider;
    this.checkoutKMPRememberMeProvider = checkoutKMPRememberMeProvider;
  }

  @Override
  public SuspendUseCase<String, Unit> get() {
    // All four providers are resolved on every call, in argument order: config, hint use case,
    // repository, then the CheckoutKMPRememberMe instance. An exception from an earlier one stops
    // the later ones and the module call.
    return checkIsAccountAvailablePrefilledUseCase(module, rememberMeComponentConfigProvider.get(), createHintUseCaseProvider.get(), primitiveStateFlowRepositoryProvider.get(), checkoutKMPRememberMeProvider.get());
  }

  public static UseCaseModule_CheckIsAccountAvailablePrefilledUseCaseFactory create(
      UseCaseModule module,
      Provider<RememberMeComponentConfig> rememberMeComponentConfigProvider,
      Provider<CreateHintUseCase> createHintUseCaseProvider,
      Provider<PrimitiveStateFlowRepository<Boolean>> primitiveStateFlowRepositoryProvider,
      Provider<CheckoutKMPRememberMe> checkoutKMPRememberMeProvider) {
    return new UseCaseModule_CheckIsAccountAvailablePrefilledUseCaseFactory(module, rememberMeComponentConfigProvider, createHintUseCaseProvider, primitiveStateFlowRepositoryProvider, checkoutKMPRememberMeProvider);
  }

  public static SuspendUseCase<String, Unit> checkIsAccountAvailablePrefilledUseCase(
      UseCaseModule module, RememberMeComponentConfig rememberMeComponentConfig,
      CreateHintUseCase createHintUseCase,
      PrimitiveStateFlowRepository<Boolean> primitiveStateFlowRepository,
      CheckoutKMPRememberMe checkoutKMPRememberMe) {
    // A null return from the module method is turned into a NullPointerException here, so get()
    // returns only a non-null use case.
    return Preconditions.checkNotNullFromProvides(module.checkIsAccountAvailablePrefilledUseCase(rememberMeComponentConfig, createHintUseCase, primitiveStateFlowRepository, checkoutKMPRememberMe));
  }
}
