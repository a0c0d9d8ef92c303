/*
 * Wires the LogoutUseCase to the objects it works on: a state-flow repository of
 * GetWalletResponse, a state-flow repository of String, and the SavedCardCvvComponents from the
 * payment-methods core package. get() resolves those three providers and passes them, with the
 * stored module, to UseCaseModule.logoutUseCase through the static helper, which refuses a null
 * result. The repositories are handed over as objects, so the use case works on the instances
 * those bindings supply rather than on copies made here.
 */
package com.garvatro.components.rememberme.di;

import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository;
import com.garvatro.components.paymentmethods.core.savedcard.SavedCardCvvComponents;
import com.garvatro.components.rememberme.model.GetWalletResponse;
import com.garvatro.components.rememberme.usecase.LogoutUseCase;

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
public final class UseCaseModule_LogoutUseCaseFactory implements Factory<LogoutUseCase> {
  private final UseCaseModule module;

  // Both repository fields share the raw type PrimitiveStateFlowRepository and differ only in
  // their type argument, so they are told apart by that generic argument and by any @Named
  // qualifier recorded for this factory, not by position.
  private final Provider<PrimitiveStateFlowRepository<GetWalletResponse>> walletStateRepository;

  private final Provider<PrimitiveStateFlowRepository<String>> stringStateRepository;

  private final Provider<SavedCardCvvComponents> savedCardCvvComponents;

  public UseCaseModule_LogoutUseCaseFactory(UseCaseModule module,
      Provider<PrimitiveStateFlowRepository<GetWalletResponse>> walletStateRepository,
      Provider<PrimitiveStateFlowRepository<String>> stringStateRepository,
      Provider<SavedCardCvvComponents> savedCardCvvComponents) {
    this.module = module;
    this.walletStateRepository = walletStateRepository;
    this.stringStateRepository = stringStateRepository;
    this.savedCardCvvComponents = savedCardCvvComponents;
  }

  @Override
  public LogoutUseCase get() {
    // Order matters only on failure: if the walletStateRepository provider throws, the later
    // providers are never called and no use case is built.
    return logoutUseCase(module, walletStateRepository.get(), stringStateRepository.get(), savedCardCvvComponents.get());
  }

  public static UseCaseModule_LogoutUseCaseFactory create(UseCaseModule module,
      Provider<PrimitiveStateFlowRepository<GetWalletResponse>> walletStateRepository,
      Provider<PrimitiveStateFlowRepository<String>> stringStateRepository,
      Provider<SavedCardCvvComponents> savedCardCvvComponents) {
    return new UseCaseModule_LogoutUseCaseFactory(module, walletStateRepository, stringStateRepository, savedCardCvvComponents);
  }

  public static LogoutUseCase logoutUseCase(UseCaseModule instance,
      PrimitiveStateFlowRepository<GetWalletResponse> walletStateRepository,
      PrimitiveStateFlowRepository<String> stringStateRepository,
      SavedCardCvvComponents savedCardCvvComponents) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException at provision
    // time.
    return Preconditions.checkNotNullFromProvides(instance.logoutUseCase(walletStateRepository, stringStateRepository, savedCardCvvComponents));
  }
}
