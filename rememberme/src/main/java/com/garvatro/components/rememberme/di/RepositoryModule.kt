/*
 * Creates the initial state holders that the remember-me views read and write. Each function
 * returns a new object per call; a single instance per component exists only because
 * RememberMeDependencies wraps every one in single(). Several holders are typed non-null but start
 * from null through an unchecked cast, which the class-level @Suppress covers, so the static type
 * alone does not guarantee a value.
 */
package com.garvatro.components.rememberme.di

import com.garvatro.components.interfaces.data.PrimitiveSharedFlowRepository
import com.garvatro.components.interfaces.data.PrimitiveSharedFlowRepositoryImpl
import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository
import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepositoryImpl
import com.garvatro.components.interfaces.data.PrimitiveStateRepository
import com.garvatro.components.interfaces.data.PrimitiveStateRepositoryImpl
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.model.CardMetadata
import com.garvatro.components.rememberme.data.AuthInfoRepository
import com.garvatro.components.rememberme.data.AuthInfoRepositoryImpl
import com.garvatro.components.rememberme.data.ChallengeRepository
import com.garvatro.components.rememberme.data.ChallengeRepositoryImpl
import com.garvatro.components.rememberme.model.GetWalletResponse
import com.garvatro.components.rememberme.model.RememberMeComponentConfig
import com.garvatro.components.rememberme.model.RememberMeScreen
import com.garvatro.components.rememberme.model.WalletScreenViewState
import com.garvatro.components.rememberme.savecard.SaveCardViewStateRepository
import com.garvatro.components.rememberme.utils.JWTTokenEncoder
import dagger.Module
import dagger.Provides
import javax.inject.Named

/** The state the remember-me views share. Flows without a value yet hold null. */
@Module
@Suppress("UNCHECKED_CAST")
internal class RepositoryModule {
    @Provides
    fun authInfoRepository(): AuthInfoRepository = AuthInfoRepositoryImpl()

    @Provides
    fun challengeRepository(): ChallengeRepository = ChallengeRepositoryImpl()

    /**
     * Starts as an empty map, so a lookup before any metadata is stored finds nothing rather than
     * failing.
     */
    @Provides
    @Named(DependencyName.CARD_METADATA_REPOSITORY)
    fun cardMetadataRepository(): PrimitiveStateRepository<Map<String, CardMetadata>> = PrimitiveStateRepositoryImpl(emptyMap())

    /**
     * Seeded with the host config. With config = null, the cast still yields a repository typed
     * non-null whose value is null.
     */
    @Provides
    @Named(DependencyName.CONFIG_REPOSITORY)
    fun configRepository(config: RememberMeComponentConfig?): PrimitiveStateFlowRepository<RememberMeComponentConfig> =
        PrimitiveStateFlowRepositoryImpl(config) as PrimitiveStateFlowRepository<RememberMeComponentConfig>

    /**
     * Starts false. SaveCardViewStateRepository reads it only once, when the save-card repository
     * is first built.
     */
    @Provides
    @Named(DependencyName.HAS_INITIAL_CHECKED_REPOSITORY)
    fun hasInitialCheckedRepository(): PrimitiveStateRepository<Boolean> = PrimitiveStateRepositoryImpl(false)

    /**
     * Starts false until a check stores a result.
     */
    @Provides
    @Named(DependencyName.IS_ACCOUNT_AVAILABLE_REPOSITORY)
    fun isAccountAvailableRepository(): PrimitiveStateFlowRepository<Boolean> = PrimitiveStateFlowRepositoryImpl(false)

    @Provides
    @Named(DependencyName.JWT_TOKEN_REPOSITORY)
    fun jwtTokenRepository(): PrimitiveStateFlowRepository<String> =
        PrimitiveStateFlowRepositoryImpl<String?>(null) as PrimitiveStateFlowRepository<String>

    /**
     * hasInitialChecked is a plain Boolean copy of that state taken at build time, not the
     * repository itself.
     */
    @Provides
    fun saveCardViewStateRepository(
        @Named(DependencyName.HAS_INITIAL_CHECKED_REPOSITORY) hasInitialChecked: Boolean,
        styleProvider: DefaultStyleProvider,
        jwtEncoder: JWTTokenEncoder,
        @Named(DependencyName.ON_ERROR) onError: Function1<CheckoutError, Unit>?,
        logDetails: LogDetails,
        logger: Logger,
        config: RememberMeComponentConfig?,
    ): SaveCardViewStateRepository =
        SaveCardViewStateRepository(hasInitialChecked, styleProvider, jwtEncoder, onError, logDetails, logger, config)

    /**
     * Unlike the state holders, this shared flow is created without an initial value.
     */
    @Provides
    fun screenEventNavigationRepository(): PrimitiveSharedFlowRepository<RememberMeScreen> = PrimitiveSharedFlowRepositoryImpl()

    @Provides
    fun screenRepository(): PrimitiveStateRepository<RememberMeScreen> =
        PrimitiveStateRepositoryImpl<RememberMeScreen?>(null) as PrimitiveStateRepository<RememberMeScreen>

    @Provides
    fun walletRepository(): PrimitiveStateFlowRepository<GetWalletResponse> =
        PrimitiveStateFlowRepositoryImpl<GetWalletResponse?>(null) as PrimitiveStateFlowRepository<GetWalletResponse>

    /**
     * Starts from a default WalletScreenViewState, so unlike the wallet holder it is never null.
     */
    @Provides
    fun walletScreenViewStateRepository(): PrimitiveStateFlowRepository<WalletScreenViewState> =
        PrimitiveStateFlowRepositoryImpl(WalletScreenViewState())
}
