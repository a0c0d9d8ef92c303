/*
 * Dagger module that builds the remember-me use cases and the SubmitSavedCardUseCaseRequest bundle
 * from repositories, the logger and named values. Several dependencies share a type, such as
 * String or a PrimitiveStateFlowRepository. @Named qualifiers from DependencyName tell them apart:
 * the public key, the JWT token repository, the account-available flag, the card metadata
 * repository, and the pay and error callbacks. Two bindings have the same type
 * SuspendUseCase<String, Unit> and differ only by name. Logout, JWT-to-wallet mapping and the
 * saved-card request all take the JWT_TOKEN_REPOSITORY binding, so they share whatever instance
 * the graph supplies under that name.
 */
package com.garvatro.components.rememberme.di

import com.garvatro.components.interfaces.data.PrimitiveSharedFlowRepository
import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository
import com.garvatro.components.interfaces.data.PrimitiveStateRepository
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.interfaces.model.CardMetadata
import com.garvatro.components.interfaces.model.PayRequestPayload
import com.garvatro.components.interfaces.model.TokenDetails
import com.garvatro.components.interfaces.model.TokenDetailsResponse
import com.garvatro.components.interfaces.usecase.SuspendUseCase
import com.garvatro.components.kmp.rememberme.shared.CheckoutKMPRememberMe
import com.garvatro.components.paymentmethods.core.savedcard.SavedCardCvvComponents
import com.garvatro.components.rememberme.data.AuthInfoRepository
import com.garvatro.components.rememberme.data.AuthenticationRepository
import com.garvatro.components.rememberme.data.ChallengeRepository
import com.garvatro.components.rememberme.data.ConsumerRepository
import com.garvatro.components.rememberme.data.PaymentStateRepository
import com.garvatro.components.rememberme.model.GetWalletResponse
import com.garvatro.components.rememberme.model.RememberMeCallback
import com.garvatro.components.rememberme.model.RememberMeComponentConfig
import com.garvatro.components.rememberme.model.RememberMeScreen
import com.garvatro.components.rememberme.model.SubmitSavedCardUseCaseRequest
import com.garvatro.components.rememberme.model.WalletScreenViewState
import com.garvatro.components.rememberme.ui.manager.RMStateManager
import com.garvatro.components.rememberme.usecase.CheckIsAccountAvailablePrefilledUseCase
import com.garvatro.components.rememberme.usecase.CheckIsAccountAvailableUseCase
import com.garvatro.components.rememberme.usecase.CreateHintChallengeUseCase
import com.garvatro.components.rememberme.usecase.CreateHintUseCase
import com.garvatro.components.rememberme.usecase.LogoutUseCase
import com.garvatro.components.rememberme.usecase.MapJWTTokenToWalletUseCase
import com.garvatro.components.rememberme.usecase.RespondChallengeUseCase
import com.garvatro.components.rememberme.usecase.RespondChallengeUseCaseImpl
import com.garvatro.components.rememberme.utils.JWTDecoder
import com.garvatro.components.rememberme.utils.TokenDetailsResponseToTokenDetails
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
internal class UseCaseModule {
    /**
     * Same type as checkIsAccountAvailableUseCase, so callers must use this qualifier to get the
     * prefilled variant. It receives the Boolean state flow named IS_ACCOUNT_AVAILABLE_REPOSITORY,
     * and its constructor takes config first and the KMP instance last.
     */
    @Provides
    @Named(DependencyName.CHECK_IS_ACCOUNT_AVAILABLE_PREFILLED)
    fun checkIsAccountAvailablePrefilledUseCase(
        config: RememberMeComponentConfig?,
        createHintUseCase: CreateHintUseCase,
        @Named(DependencyName.IS_ACCOUNT_AVAILABLE_REPOSITORY) state: PrimitiveStateFlowRepository<Boolean>,
        checkoutKMPRememberMe: CheckoutKMPRememberMe,
    ): SuspendUseCase<String, Unit> =
        CheckIsAccountAvailablePrefilledUseCase(config, createHintUseCase, state, checkoutKMPRememberMe)

    /**
     * Unlike the prefilled variant, this one receives a shared flow of RememberMeScreen rather
     * than the Boolean state flow, and its constructor takes the KMP instance first.
     */
    @Provides
    @Named(DependencyName.CHECK_IS_ACCOUNT_AVAILABLE)
    fun checkIsAccountAvailableUseCase(
        kmpRememberMe: CheckoutKMPRememberMe,
        config: RememberMeComponentConfig?,
        createHintUseCase: CreateHintUseCase,
        repository: PrimitiveSharedFlowRepository<RememberMeScreen>,
    ): SuspendUseCase<String, Unit> = CheckIsAccountAvailableUseCase(kmpRememberMe, config, createHintUseCase, repository)

    /** The hint id of a challenge is the one of the last hints answer, kept in [authInfoRepository]. */
    @Provides
    @JvmOverloads
    fun createHintChallengeUseCase(
        authenticationRepository: AuthenticationRepository,
        logger: Logger,
        @Named(DependencyName.PUBLIC_KEY) publicKey: String,
        authInfoRepository: AuthInfoRepository? = null,
    ): CreateHintChallengeUseCase = CreateHintChallengeUseCase(authenticationRepository, logger, publicKey, authInfoRepository)

    /**
     * Unlike createHintChallengeUseCase, the auth info repository is required here, and a
     * ChallengeRepository is also injected.
     */
    @Provides
    fun createHintUseCase(
        authenticationRepository: AuthenticationRepository,
        challengeRepository: ChallengeRepository,
        authInfoRepository: AuthInfoRepository,
        logger: Logger,
    ): CreateHintUseCase = CreateHintUseCase(authenticationRepository, challengeRepository, authInfoRepository, logger)

    /**
     * Takes the same wallet repository type and the same JWT_TOKEN_REPOSITORY binding as
     * mapJWTTokenToWalletUseCase and the saved-card request.
     */
    @Provides
    fun logoutUseCase(
        walletRepository: PrimitiveStateFlowRepository<GetWalletResponse>,
        @Named(DependencyName.JWT_TOKEN_REPOSITORY) jwtTokenRepository: PrimitiveStateFlowRepository<String>,
        savedCardCvvComponents: SavedCardCvvComponents,
    ): LogoutUseCase = LogoutUseCase(walletRepository, jwtTokenRepository, savedCardCvvComponents)

    /**
     * The arguments are reordered: the constructor takes logger before logDetails, the reverse of
     * this method's parameters.
     */
    @Provides
    fun mapJWTTokenToWalletUseCase(
        jwtDecoder: JWTDecoder,
        consumerRepository: ConsumerRepository,
        @Named(DependencyName.JWT_TOKEN_REPOSITORY) jwtTokenRepository: PrimitiveStateFlowRepository<String>,
        logDetails: LogDetails,
        logger: Logger,
    ): MapJWTTokenToWalletUseCase = MapJWTTokenToWalletUseCase(jwtDecoder, consumerRepository, jwtTokenRepository, logger, logDetails)

    /**
     * Exposed only as the RespondChallengeUseCase interface, so consumers receive
     * RespondChallengeUseCaseImpl without naming it.
     */
    @Provides
    fun respondChallengeUseCase(authenticationRepository: AuthenticationRepository, logger: Logger): RespondChallengeUseCase =
        RespondChallengeUseCaseImpl(authenticationRepository, logger)

    /**
     * Supplies the tokenDetailsMapper argument of provideSubmitSavedCardUseCaseRequest.
     */
    @Provides
    fun provideTokenDetailsResponseToTokenDetails(): Mapper<TokenDetailsResponse, TokenDetails> = TokenDetailsResponseToTokenDetails()

    /**
     * Gathers sixteen dependencies into one object and passes them by position in the
     * constructor's order, so a reorder there must be mirrored here. onError is nullable, so the
     * ON_ERROR binding may be absent as null.
     */
    @Provides
    @Suppress("LongParameterList")
    fun provideSubmitSavedCardUseCaseRequest(
        jwtDecoder: JWTDecoder,
        consumerRepository: ConsumerRepository,
        savedCardCvvComponents: SavedCardCvvComponents,
        @Named(DependencyName.JWT_TOKEN_REPOSITORY) jwtTokenRepository: PrimitiveStateFlowRepository<String>,
        @Named(DependencyName.PUBLIC_KEY) publicKey: String,
        @Named(DependencyName.ON_PAY_REMEMBER_ME) onPayRememberMe: Function1<PayRequestPayload.RememberMe, Unit>,
        walletRepository: PrimitiveStateFlowRepository<GetWalletResponse>,
        walletScreenViewStateRepository: PrimitiveStateFlowRepository<WalletScreenViewState>,
        tokenDetailsMapper: Mapper<TokenDetailsResponse, TokenDetails>,
        @Named(DependencyName.ON_ERROR) onError: Function1<CheckoutError, Unit>?,
        logDetails: LogDetails,
        rememberMeCallback: RememberMeCallback,
        rmStateManager: RMStateManager,
        logger: Logger,
        @Named(DependencyName.CARD_METADATA_REPOSITORY) cardMetadataRepository: PrimitiveStateRepository<Map<String, CardMetadata>>,
        paymentStateRepository: PaymentStateRepository,
    ): SubmitSavedCardUseCaseRequest = SubmitSavedCardUseCaseRequest(
        jwtDecoder, consumerRepository, savedCardCvvComponents, jwtTokenRepository, publicKey, onPayRememberMe,
        walletRepository, walletScreenViewStateRepository, tokenDetailsMapper, onError, logDetails, rememberMeCallback,
        rmStateManager, logger, cardMetadataRepository, paymentStateRepository,
    )
}
