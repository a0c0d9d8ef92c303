/*
 * Wraps UseCaseModule's provider method for CreatePaymentContextUseCase as a Dagger Factory.
 * create() stores the module with providers for an ErrorResponse JSON adapter and a
 * PaymentRepository. Each get() resolves the adapter first, then the repository, and passes both
 * to the module, whose return value is checked for null before it is handed back.
 */
package com.garvatro.components.core.di.module;

import com.garvatro.components.core.domain.repository.PaymentRepository;
import com.garvatro.components.core.network.model.response.ErrorResponse;
import com.garvatro.components.core.usecase.CreatePaymentContextUseCase;
import com.squareup.moshi.JsonAdapter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Builds CreatePaymentContextUseCase through UseCaseModule, using an ErrorResponse adapter and the
 * payment repository. The singleton scope is recorded for the component; this factory calls the
 * module on every get().
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UseCaseModule_ProvideCreatePaymentContextUseCaseFactory implements Factory<CreatePaymentContextUseCase> {
  private final UseCaseModule module;

  private final Provider<JsonAdapter<ErrorResponse>> adapterProvider;

  private final Provider<PaymentRepository> repositoryProvider;

  public UseCaseModule_ProvideCreatePaymentContextUseCaseFactory(UseCaseModule module,
      Provider<JsonAdapter<ErrorResponse>> adapterProvider,
      Provider<PaymentRepository> repositoryProvider) {
    this.module = module;
    this.adapterProvider = adapterProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CreatePaymentContextUseCase get() {
    // Both providers are resolved on every call, so whether the adapter and repository are shared
    // or fresh depends on how those providers are scoped, not on this factory.
    return provideCreatePaymentContextUseCase(module, adapterProvider.get(), repositoryProvider.get());
  }

  public static UseCaseModule_ProvideCreatePaymentContextUseCaseFactory create(UseCaseModule module,
      Provider<JsonAdapter<ErrorResponse>> adapterProvider,
      Provider<PaymentRepository> repositoryProvider) {
    return new UseCaseModule_ProvideCreatePaymentContextUseCaseFactory(module, adapterProvider, repositoryProvider);
  }

  public static CreatePaymentContextUseCase provideCreatePaymentContextUseCase(
      UseCaseModule instance, JsonAdapter<ErrorResponse> adapter, PaymentRepository repository) {
    // The module, not a constructor, decides how the use case is built from the adapter and
    // repository; a null result throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideCreatePaymentContextUseCase(adapter, repository));
  }
}
