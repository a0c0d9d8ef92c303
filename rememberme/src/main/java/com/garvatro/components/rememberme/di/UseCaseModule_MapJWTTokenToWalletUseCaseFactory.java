/*
 * Creates the MapJWTTokenToWalletUseCase from a JWTDecoder, a ConsumerRepository, a String
 * state-flow repository, LogDetails and a Logger. The stored providers are read only inside get(),
 * which pulls one value from each in declaration order and passes them with the module to the
 * static helper. That helper calls UseCaseModule.mapJWTTokenToWalletUseCase and throws if the
 * result is null. JWTDecoder, ConsumerRepository and the String state-flow repository appear again
 * among the inputs of the submit-saved-card request factory, so both consumers depend on the same
 * bindings.
 */
package com.garvatro.components.rememberme.di;

import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository;
import com.garvatro.components.interfaces.insight.LogDetails;
import com.garvatro.components.interfaces.insight.Logger;
import com.garvatro.components.rememberme.data.ConsumerRepository;
import com.garvatro.components.rememberme.usecase.MapJWTTokenToWalletUseCase;
import com.garvatro.components.rememberme.utils.JWTDecoder;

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
public final class UseCaseModule_MapJWTTokenToWalletUseCaseFactory implements Factory<MapJWTTokenToWalletUseCase> {
  private final UseCaseModule module;

  private final Provider<JWTDecoder> jwtDecoder;

  private final Provider<ConsumerRepository> consumerRepository;

  // Typed only as a String state-flow repository, the same type the logout factory requests, so
  // any @Named qualifier, not the type, is what can keep such bindings apart.
  private final Provider<PrimitiveStateFlowRepository<String>> tokenStateRepository;

  private final Provider<LogDetails> logDetails;

  private final Provider<Logger> logger;

  public UseCaseModule_MapJWTTokenToWalletUseCaseFactory(UseCaseModule module,
      Provider<JWTDecoder> jwtDecoder, Provider<ConsumerRepository> consumerRepository,
      Provider<PrimitiveStateFlowRepository<String>> tokenStateRepository,
      Provider<LogDetails> logDetails, Provider<Logger> logger) {
    this.module = module;
    this.jwtDecoder = jwtDecoder;
    this.consumerRepository = consumerRepository;
    this.tokenStateRepository = tokenStateRepository;
    this.logDetails = logDetails;
    this.logger = logger;
  }

  @Override
  public MapJWTTokenToWalletUseCase get() {
    // Nothing is cached here; each call resolves all five providers again and asks the module for
    // the use case anew.
    return mapJWTTokenToWalletUseCase(module, jwtDecoder.get(), consumerRepository.get(), tokenStateRepository.get(), logDetails.get(), logger.get());
  }

  public static UseCaseModule_MapJWTTokenToWalletUseCaseFactory create(UseCaseModule module,
      Provider<JWTDecoder> jwtDecoder, Provider<ConsumerRepository> consumerRepository,
      Provider<PrimitiveStateFlowRepository<String>> tokenStateRepository,
      Provider<LogDetails> logDetails, Provider<Logger> logger) {
    return new UseCaseModule_MapJWTTokenToWalletUseCaseFactory(module, jwtDecoder, consumerRepository, tokenStateRepository, logDetails, logger);
  }

  public static MapJWTTokenToWalletUseCase mapJWTTokenToWalletUseCase(UseCaseModule instance,
      JWTDecoder jwtDecoder, ConsumerRepository consumerRepository,
      PrimitiveStateFlowRepository<String> tokenStateRepository, LogDetails logDetails,
      Logger logger) {
    // A null from the module makes checkNotNullFromProvides throw a NullPointerException instead
    // of returning.
    return Preconditions.checkNotNullFromProvides(instance.mapJWTTokenToWalletUseCase(jwtDecoder, consumerRepository, tokenStateRepository, logDetails, logger));
  }
}
