/*
 * Assembles the SubmitSavedCardUseCaseRequest, the largest dependency set in this module: token
 * decoding and consumer lookup, the saved-card CVV components, token, wallet and view state flows,
 * a card metadata map and payment state, a response-to-details mapper, two callback functions for
 * payloads and errors, logging, the RememberMeCallback and the RMStateManager. The constructor and
 * create() only store sixteen providers next to the module. get() resolves every provider and
 * feeds the values to the static helper, which calls
 * UseCaseModule.provideSubmitSavedCardUseCaseRequest and turns a null result into an exception.
 * The whole graph is resolved in one get(), so a failure in any single provider prevents the
 * request from being built.
 */
package com.garvatro.components.rememberme.di;

import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository;
import com.garvatro.components.interfaces.data.PrimitiveStateRepository;
import com.garvatro.components.interfaces.error.CheckoutError;
import com.garvatro.components.interfaces.insight.LogDetails;
import com.garvatro.components.interfaces.insight.Logger;
import com.garvatro.components.interfaces.mapper.Mapper;
import com.garvatro.components.interfaces.model.CardMetadata;
import com.garvatro.components.interfaces.model.PayRequestPayload;
import com.garvatro.components.interfaces.model.TokenDetails;
import com.garvatro.components.interfaces.model.TokenDetailsResponse;
import com.garvatro.components.paymentmethods.core.savedcard.SavedCardCvvComponents;
import com.garvatro.components.rememberme.data.ConsumerRepository;
import com.garvatro.components.rememberme.data.PaymentStateRepository;
import com.garvatro.components.rememberme.model.GetWalletResponse;
import com.garvatro.components.rememberme.model.RememberMeCallback;
import com.garvatro.components.rememberme.model.SubmitSavedCardUseCaseRequest;
import com.garvatro.components.rememberme.model.WalletScreenViewState;
import com.garvatro.components.rememberme.ui.manager.RMStateManager;
import com.garvatro.components.rememberme.utils.JWTDecoder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Singleton scope is recorded for the binding, but this class keeps no instance, so reuse depends
 * on whatever holds the factory.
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
public final class UseCaseModule_ProvideSubmitSavedCardUseCaseRequestFactory implements Factory<SubmitSavedCardUseCaseRequest> {
  private final UseCaseModule module;

  private final Provider<JWTDecoder> jwtDecoder;

  private final Provider<ConsumerRepository> consumerRepository;

  private final Provider<SavedCardCvvComponents> savedCardCvvComponents;

  private final Provider<PrimitiveStateFlowRepository<String>> tokenStateRepository;

  // Read once per get(); the request receives the String value itself, so a later change in what
  // the binding would return does not reach a request that is already built.
  private final Provider<String> text;

  // A callback that takes a PayRequestPayload.RememberMe and returns Unit; the ? super bound lets
  // a handler written for any supertype of that payload be bound here.
  private final Provider<Function1<? super PayRequestPayload.RememberMe, Unit>> payRequestPayloadHandler;

  private final Provider<PrimitiveStateFlowRepository<GetWalletResponse>> walletStateRepository;

  // The wallet response and the wallet screen view state come from separate flow repositories that
  // differ only in type argument.
  private final Provider<PrimitiveStateFlowRepository<WalletScreenViewState>> viewStateRepository;

  // Same Mapper type that UseCaseModule_ProvideTokenDetailsResponseToTokenDetailsFactory supplies;
  // that factory is unscoped and builds a new mapper on every get().
  private final Provider<Mapper<TokenDetailsResponse, TokenDetails>> tokenDetailsMapper;

  // Like the payload handler, accepts a handler for CheckoutError or any supertype through ?
  // super, and its Unit return carries no value back.
  private final Provider<Function1<? super CheckoutError, Unit>> errorHandler;

  private final Provider<LogDetails> logDetails;

  private final Provider<RememberMeCallback> rememberMeCallback;

  // The RememberMeCallback and RMStateManager are passed as objects, so the request uses the
  // instances those bindings supply.
  private final Provider<RMStateManager> rmStateManager;

  private final Provider<Logger> logger;

  // Card metadata keyed by String, held in a plain PrimitiveStateRepository rather than the
  // flow-based variant used for the token, wallet and view state.
  private final Provider<PrimitiveStateRepository<Map<String, CardMetadata>>> cardMetadataRepository;

  private final Provider<PaymentStateRepository> paymentStateRepository;

  // Only stores references and calls no provider, so building the factory does no work and cannot
  // fail on a dependency value.
  public UseCaseModule_ProvideSubmitSavedCardUseCaseRequestFactory(UseCaseModule module,
      Provider<JWTDecoder> jwtDecoder, Provider<ConsumerRepository> consumerRepository,
      Provider<SavedCardCvvComponents> savedCardCvvComponents,
      Provider<PrimitiveStateFlowRepository<String>> tokenStateRepository, Provider<String> text,
      Provider<Function1<? super PayRequestPayload.RememberMe, Unit>> payRequestPayloadHandler,
      Provider<PrimitiveStateFlowRepository<GetWalletResponse>> walletStateRepository,
      Provider<PrimitiveStateFlowRepository<WalletScreenViewState>> viewStateRepository,
      Provider<Mapper<TokenDetailsResponse, TokenDetails>> tokenDetailsMapper,
      Provider<Function1<? super CheckoutError, Unit>> errorHandler,
      Provider<LogDetails> logDetails, Provider<RememberMeCallback> rememberMeCallback,
      Provider<RMStateManager> rmStateManager, Provider<Logger> logger,
      Provider<PrimitiveStateRepository<Map<String, CardMetadata>>> cardMetadataRepository,
      Provider<PaymentStateRepository> paymentStateRepository) {
    this.module = module;
    this.jwtDecoder = jwtDecoder;
    this.consumerRepository = consumerRepository;
    this.savedCardCvvComponents = savedCardCvvComponents;
    this.tokenStateRepository = tokenStateRepository;
    this.text = text;
    this.payRequestPayloadHandler = payRequestPayloadHandler;
    this.walletStateRepository = walletStateRepository;
    this.viewStateRepository = viewStateRepository;
    this.tokenDetailsMapper = tokenDetailsMapper;
    this.errorHandler = errorHandler;
    this.logDetails = logDetails;
    this.rememberMeCallback = rememberMeCallback;
    this.rmStateManager = rmStateManager;
    this.logger = logger;
    this.cardMetadataRepository = cardMetadataRepository;
    this.paymentStateRepository = paymentStateRepository;
  }

  @Override
  public SubmitSavedCardUseCaseRequest get() {
    // Sixteen provider lookups happen here, left to right in argument order; an exception from any
    // of them stops the rest and no request is produced.
    return provideSubmitSavedCardUseCaseRequest(module, jwtDecoder.get(), consumerRepository.get(), savedCardCvvComponents.get(), tokenStateRepository.get(), text.get(), payRequestPayloadHandler.get(), walletStateRepository.get(), viewStateRepository.get(), tokenDetailsMapper.get(), errorHandler.get(), logDetails.get(), rememberMeCallback.get(), rmStateManager.get(), logger.get(), cardMetadataRepository.get(), paymentStateRepository.get());
  }

  // Static shortcut over the constructor taking the same sixteen providers in the same order;
  // because several similar generic types sit side by side, any reordering has to be mirrored in
  // the constructor, get() and the helper.
  public static UseCaseModule_ProvideSubmitSavedCardUseCaseRequestFactory create(
      UseCaseModule module, Provider<JWTDecoder> jwtDecoder,
      Provider<ConsumerRepository> consumerRepository,
      Provider<SavedCardCvvComponents> savedCardCvvComponents,
      Provider<PrimitiveStateFlowRepository<String>> tokenStateRepository, Provider<String> text,
      Provider<Function1<? super PayRequestPayload.RememberMe, Unit>> payRequestPayloadHandler,
      Provider<PrimitiveStateFlowRepository<GetWalletResponse>> walletStateRepository,
      Provider<PrimitiveStateFlowRepository<WalletScreenViewState>> viewStateRepository,
      Provider<Mapper<TokenDetailsResponse, TokenDetails>> tokenDetailsMapper,
      Provider<Function1<? super CheckoutError, Unit>> errorHandler,
      Provider<LogDetails> logDetails, Provider<RememberMeCallback> rememberMeCallback,
      Provider<RMStateManager> rmStateManager, Provider<Logger> logger,
      Provider<PrimitiveStateRepository<Map<String, CardMetadata>>> cardMetadataRepository,
      Provider<PaymentStateRepository> paymentStateRepository) {
    return new UseCaseModule_ProvideSubmitSavedCardUseCaseRequestFactory(module, jwtDecoder, consumerRepository, savedCardCvvComponents, tokenStateRepository, text, payRequestPayloadHandler, walletStateRepository, viewStateRepository, tokenDetailsMapper, errorHandler, logDetails, rememberMeCallback, rmStateManager, logger, cardMetadataRepository, paymentStateRepository);
  }

  public static SubmitSavedCardUseCaseRequest provideSubmitSavedCardUseCaseRequest(
      UseCaseModule instance, JWTDecoder jwtDecoder, ConsumerRepository consumerRepository,
      SavedCardCvvComponents savedCardCvvComponents,
      PrimitiveStateFlowRepository<String> tokenStateRepository, String text,
      Function1<? super PayRequestPayload.RememberMe, Unit> payRequestPayloadHandler,
      PrimitiveStateFlowRepository<GetWalletResponse> walletStateRepository,
      PrimitiveStateFlowRepository<WalletScreenViewState> viewStateRepository,
      Mapper<TokenDetailsResponse, TokenDetails> tokenDetailsMapper,
      Function1<? super CheckoutError, Unit> errorHandler, LogDetails logDetails,
      RememberMeCallback rememberMeCallback, RMStateManager rmStateManager, Logger logger,
      PrimitiveStateRepository<Map<String, CardMetadata>> cardMetadataRepository,
      PaymentStateRepository paymentStateRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // built request is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideSubmitSavedCardUseCaseRequest(jwtDecoder, consumerRepository, savedCardCvvComponents, tokenStateRepository, text, payRequestPayloadHandler, walletStateRepository, viewStateRepository, tokenDetailsMapper, errorHandler, logDetails, rememberMeCallback, rmStateManager, logger, cardMetadataRepository, paymentStateRepository));
  }
}
