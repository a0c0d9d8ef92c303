/*
 * Builds CreatePaymentContextUseCase by calling its constructor directly, so no module is
 * involved. The two providers given to create() are asked for an ErrorResponse adapter and a
 * PaymentRepository on each get(), and newInstance() lets callers build one from values they
 * already hold.
 */
package com.garvatro.components.core.usecase;

import com.garvatro.components.core.domain.repository.PaymentRepository;
import com.garvatro.components.core.network.model.response.ErrorResponse;
import com.squareup.moshi.JsonAdapter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Empty scope metadata means this binding is unscoped. Every get() constructs a new
 * CreatePaymentContextUseCase with freshly resolved dependencies.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CreatePaymentContextUseCase_Factory implements Factory<CreatePaymentContextUseCase> {
  private final Provider<JsonAdapter<ErrorResponse>> adapterProvider;

  private final Provider<PaymentRepository> repositoryProvider;

  public CreatePaymentContextUseCase_Factory(Provider<JsonAdapter<ErrorResponse>> adapterProvider,
      Provider<PaymentRepository> repositoryProvider) {
    this.adapterProvider = adapterProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CreatePaymentContextUseCase get() {
    // The adapter provider is resolved before the repository provider, and newInstance applies no
    // null check, unlike the module-backed factories.
    return newInstance(adapterProvider.get(), repositoryProvider.get());
  }

  public static CreatePaymentContextUseCase_Factory create(
      Provider<JsonAdapter<ErrorResponse>> adapterProvider,
      Provider<PaymentRepository> repositoryProvider) {
    return new CreatePaymentContextUseCase_Factory(adapterProvider, repositoryProvider);
  }

  public static CreatePaymentContextUseCase newInstance(JsonAdapter<ErrorResponse> adapter,
      PaymentRepository repository) {
    // Argument order matches the constructor: adapter first, repository second.
    return new CreatePaymentContextUseCase(adapter, repository);
  }
}
