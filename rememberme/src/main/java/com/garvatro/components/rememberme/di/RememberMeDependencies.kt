/*
 * Hand-builds the dependency graph for one remember-me component. Host arguments are wrapped by
 * value(), and every built object is wrapped by single(). Each binding receives the providers of
 * its dependencies rather than instances, so nothing is built until an accessor at the end calls
 * get(). That call builds the binding and, recursively, its dependencies, each exactly once.
 * Property initializers run top to bottom, so a provider passed directly into another field must
 * be declared above it. References inside single { } lambdas are read later and do not depend on
 * declaration order.
 */
package com.garvatro.components.rememberme.di

import android.content.Context
import com.garvatro.components.interfaces.Environment
import com.garvatro.components.interfaces.component.CardCvvComponentFactory
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.localisation.ComponentTranslationKey
import com.garvatro.components.interfaces.localisation.Locale
import com.garvatro.components.interfaces.model.CardTypeName
import com.garvatro.components.interfaces.model.PayRequestPayload
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.kmp.rememberme.logging.RememberMeLogger
import com.garvatro.components.rememberme.data.ConsumerRepository_Factory
import com.garvatro.components.rememberme.data.PaymentStateRepository
import com.garvatro.components.rememberme.logger.RememberMeLoggerKMPImpl
import com.garvatro.components.rememberme.model.RememberMeCallback
import com.garvatro.components.rememberme.model.RememberMeComponentConfig
import com.garvatro.components.rememberme.utils.JWTDecoder_Factory
import com.garvatro.components.rememberme.utils.JWTTokenEncoder_Factory
import com.garvatro.components.rememberme.utils.KMPRememberMeClickHandler_Factory
import com.garvatro.components.ui.model.CardScheme
import com.garvatro.components.ui.utils.CountryPickerResourceProvider
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The remember-me graph of one component, wired through the committed Dagger factories and the
 * module classes. Every binding is created once, on first use, so all views share the same state.
 * Arguments are passed by position from CheckoutRememberMeFactory.
 */
@Suppress("LongParameterList", "TooManyFunctions")
internal class RememberMeDependencies(
    rtlModule: RTLModule,
    styleModule: StyleModule,
    networkModule: NetworkModule,
    repositoryModule: RepositoryModule,
    useCaseModule: UseCaseModule,
    rememberMeModule: RememberMeModule,
    rmStateManagerModule: RMStateManagerModule,
    authenticationModule: AuthenticationModule,
    publicKey: String,
    environment: Environment,
    private val context: Context,
    private val config: RememberMeComponentConfig?,
    private val supportedSchemes: List<CardScheme>,
    val supportedTypes: List<CardTypeName>,
    private val designTokens: DesignTokens?,
    onPayRememberMe: (PayRequestPayload.RememberMe) -> Unit,
    private val paymentStateFlow: MutableStateFlow<PaymentState>,
    translation: Map<ComponentTranslationKey, String>?,
    private val logger: Logger,
    private val callback: RememberMeCallback,
    val locale: Locale,
    private val onError: ((CheckoutError) -> Unit)?,
    private val logDetails: LogDetails,
    private val networkScope: CoroutineScope,
    cardCvvComponentFactory: CardCvvComponentFactory?,
) : DiComponent() {
    /**
     * Returns a provider that hands back the same object on every get(). createNullable accepts
     * null, which lets nullable arguments such as config, designTokens or onError be wrapped.
     */
    private fun <T> value(value: T): Provider<T> = InstanceFactory.createNullable(value)
    /**
     * DoubleCheck caches the first result and locks around creation, so two threads calling get()
     * at the same time still produce one instance.
     */
    private fun <T> single(provider: Provider<T>): Provider<T> = DoubleCheck.provider(provider)
    /**
     * Lambda form of single(). If create throws, nothing is cached and the next get() runs create
     * again.
     */
    private fun <T> single(create: () -> T): Provider<T> = DoubleCheck.provider(Provider { create() })

    // instances from the host
    private val publicKeyProvider = value(publicKey)
    private val environmentProvider = value(environment)
    private val configProvider = value(config)
    private val designTokensProvider = value(designTokens)
    private val loggerProvider = value(logger)
    private val logDetailsProvider = value(logDetails)
    /**
     * The cast only changes the static type. A null onError is still delivered as null to every
     * binding that reads this provider.
     */
    @Suppress("UNCHECKED_CAST")
    private val onErrorProvider = value(onError) as Provider<Function1<in CheckoutError, Unit>>
    private val onPayProvider = value(onPayRememberMe)
    private val callbackProvider = value(callback)

    // style
    private val resourceProvider = single<ResourceProvider> { RememberMeResourceProvider(context, translation) }
    private val containerStyleMapper = single(StyleModule_ContainerStyleToModifierMapperFactory.create(styleModule))
    private val textLabelViewStyleMapper = single(StyleModule_TextLabelStyleToViewStyleMapperFactory.create(styleModule))
    private val textLabelStateMapper = single(StyleModule_TextLabelStyleToStateMapperFactory.create(styleModule))
    private val imageMapper = single(StyleModule_ImageMapperFactory.create(styleModule))
    /**
     * The module is called directly from a lambda so that imageMapper.get() runs only when this
     * mapper is first built, and it receives the cached instance.
     */
    private val inputFieldStateMapper = single { styleModule.inputFieldStyleToInputFieldStateMapper(imageMapper.get()) }
    private val inputFieldViewStyleMapper = single { styleModule.inputFieldStyleToViewStyleMapper(textLabelViewStyleMapper.get()) }
    private val inputComponentViewStyleMapper = single(
        StyleModule_InputComponentViewStyleMapperFactory.create(styleModule, containerStyleMapper, textLabelViewStyleMapper, inputFieldViewStyleMapper),
    )
    private val inputComponentStateMapper = single(
        StyleModule_InputComponentStateMapperFactory.create(styleModule, textLabelStateMapper, inputFieldStateMapper),
    )
    private val buttonStyleMapper = single(
        StyleModule_ButtonStyleToInternalStyleMapperFactory.create(styleModule, containerStyleMapper, textLabelViewStyleMapper),
    )
    /**
     * The first styleProvider() call builds the resource provider, both input component mappers
     * and both text label mappers. It also reads designTokens and config.
     */
    private val styleProvider = single(
        StyleModule_StyleProviderFactory.create(
            styleModule, resourceProvider, inputComponentViewStyleMapper, inputComponentStateMapper,
            textLabelViewStyleMapper, textLabelStateMapper, designTokensProvider, configProvider,
        ),
    )
    private val screenHeaderStyleUtils = single(StyleModule_ScreenHeaderStyleUtilsFactory.create(styleModule, designTokensProvider))
    /**
     * The inner single is reachable only through this binding. It creates its own
     * CountryPickerResourceProvider from the same context and translation, separate from
     * resourceProvider.
     */
    private val countryPickerStyleUtils = single(
        StyleModule_CountryPickerStyleUtilsFactory.create(
            styleModule, designTokensProvider, single { CountryPickerResourceProvider(context, translation) }, screenHeaderStyleUtils,
        ),
    )
    /**
     * Evaluated on the first isRTL() call and cached, so this instance never re-reads the layout
     * direction.
     */
    private val isRtl = single { rtlModule.isRTL(context) }

    // network and data
    private val loggingInterceptor = single(NetworkModule_LoggingInterceptorFactory.create(networkModule))
    /**
     * One client and one Moshi are shared by both API services below, so they share the same
     * interceptor and configuration.
     */
    private val httpClient = single(NetworkModule_HttpClientFactory.create(networkModule, loggingInterceptor))
    private val moshi = single(NetworkModule_MoshiFactory.create(networkModule))
    private val authenticationApi = single(NetworkModule_AuthenticationApiFactory.create(networkModule, httpClient, moshi, environmentProvider))
    private val consumerApi = single(NetworkModule_ConsumerApiFactory.create(networkModule, httpClient, moshi, environmentProvider))
    private val authenticationRepository = single(AuthenticationModule_AuthenticationRepositoryFactory.create(authenticationModule, authenticationApi))
    private val consumerRepository = single(ConsumerRepository_Factory.create(consumerApi))
    private val authInfoRepository = single(RepositoryModule_AuthInfoRepositoryFactory.create(repositoryModule))
    private val challengeRepository = single(RepositoryModule_ChallengeRepositoryFactory.create(repositoryModule))
    private val cardMetadataRepository = single(RepositoryModule_CardMetadataRepositoryFactory.create(repositoryModule))
    /**
     * Seeded from the same config the host passed in, which is also what config() returns.
     */
    private val configRepository = single(RepositoryModule_ConfigRepositoryFactory.create(repositoryModule, configProvider))
    private val hasInitialCheckedRepository = single(RepositoryModule_HasInitialCheckedRepositoryFactory.create(repositoryModule))
    private val isAccountAvailableRepository = single(RepositoryModule_IsAccountAvailableRepositoryFactory.create(repositoryModule))
    private val jwtTokenRepository = single(RepositoryModule_JwtTokenRepositoryFactory.create(repositoryModule))
    private val screenEventNavigationRepository = single(RepositoryModule_ScreenEventNavigationRepositoryFactory.create(repositoryModule))
    private val screenRepository = single(RepositoryModule_ScreenRepositoryFactory.create(repositoryModule))
    private val walletRepository = single(RepositoryModule_WalletRepositoryFactory.create(repositoryModule))
    private val walletScreenViewStateRepository = single(RepositoryModule_WalletScreenViewStateRepositoryFactory.create(repositoryModule))
    /**
     * Wraps the host's flow object itself rather than a new flow.
     */
    private val paymentStateRepository = single { PaymentStateRepository(paymentStateFlow) }
    private val paymentStateManager = single(RMStateManagerModule_PaymentStateManagerFactory.create(rmStateManagerModule))
    private val jwtDecoder = single(JWTDecoder_Factory.create())
    private val jwtTokenEncoder = single(JWTTokenEncoder_Factory.create())
    /**
     * The Provider reads the current state of hasInitialCheckedRepository once, when the save-card
     * repository is first built. Later changes to that state are not seen, because the result is
     * cached.
     */
    private val saveCardViewStateRepository = single(
        RepositoryModule_SaveCardViewStateRepositoryFactory.create(
            repositoryModule, Provider { hasInitialCheckedRepository.get().state }, styleProvider, jwtTokenEncoder,
            onErrorProvider, logDetailsProvider, loggerProvider, configProvider,
        ),
    )

    // remember me
    private val clickHandler = single(KMPRememberMeClickHandler_Factory.create(configRepository, screenEventNavigationRepository))
    /**
     * Adapts the host Logger to the logger type the cross-platform object expects.
     */
    private val kmpLogger = single<RememberMeLogger> { RememberMeLoggerKMPImpl(logger) }
    /**
     * Translation and locale are wrapped inline because no other binding uses them.
     * jwtTokenRepository is shared with the wallet mapping, logout and submit use cases.
     */
    private val kmpRememberMe = single(
        RememberMeModule_KmpRememberMeFactory.create(
            rememberMeModule, value(translation), value(locale), clickHandler, environmentProvider, designTokensProvider,
            publicKeyProvider, jwtTokenRepository, kmpLogger, configProvider,
        ),
    )
    /**
     * A null CVV factory is passed through as given. The result is shared by logoutUseCase and
     * submitSavedCardUseCaseRequest.
     */
    private val savedCardCvvComponents = single(
        RememberMeModule_SavedCardCvvComponentsFactory.create(rememberMeModule, value(cardCvvComponentFactory), configProvider),
    )

    // use cases
    private val createHintUseCase = single(
        UseCaseModule_CreateHintUseCaseFactory.create(useCaseModule, authenticationRepository, challengeRepository, authInfoRepository, loggerProvider),
    )
    /**
     * Built by a lambda that passes the raw logger and publicKey instead of providers. It uses the
     * same authentication and auth-info repositories as createHintUseCase.
     */
    private val createHintChallengeUseCase = single {
        useCaseModule.createHintChallengeUseCase(authenticationRepository.get(), logger, publicKey, authInfoRepository.get())
    }
    private val respondChallengeUseCase = single(UseCaseModule_RespondChallengeUseCaseFactory.create(useCaseModule, authenticationRepository, loggerProvider))
    /**
     * The first call also builds kmpRememberMe, because that object is one of this use case's
     * dependencies.
     */
    private val checkIsAccountAvailableUseCase = single(
        UseCaseModule_CheckIsAccountAvailableUseCaseFactory.create(useCaseModule, kmpRememberMe, configProvider, createHintUseCase, screenEventNavigationRepository),
    )
    private val checkIsAccountAvailablePrefilledUseCase = single(
        UseCaseModule_CheckIsAccountAvailablePrefilledUseCaseFactory.create(
            useCaseModule, configProvider, createHintUseCase, isAccountAvailableRepository, kmpRememberMe,
        ),
    )
    private val mapJWTTokenToWalletUseCase = single(
        UseCaseModule_MapJWTTokenToWalletUseCaseFactory.create(useCaseModule, jwtDecoder, consumerRepository, jwtTokenRepository, logDetailsProvider, loggerProvider),
    )
    /**
     * Receives the same wallet and JWT repositories and CVV components that the submit use case
     * uses.
     */
    private val logoutUseCase = single(UseCaseModule_LogoutUseCaseFactory.create(useCaseModule, walletRepository, jwtTokenRepository, savedCardCvvComponents))
    /**
     * Only submitSavedCardUseCaseRequest receives this mapper.
     */
    private val tokenDetailsMapper = single(UseCaseModule_ProvideTokenDetailsResponseToTokenDetailsFactory.create(useCaseModule))
    /**
     * The widest binding. Its first get() builds the network stack, the JWT decoder, the CVV
     * components and every repository listed here.
     */
    private val submitSavedCardUseCaseRequest = single(
        UseCaseModule_ProvideSubmitSavedCardUseCaseRequestFactory.create(
            useCaseModule, jwtDecoder, consumerRepository, savedCardCvvComponents, jwtTokenRepository, publicKeyProvider,
            onPayProvider, walletRepository, walletScreenViewStateRepository, tokenDetailsMapper, onErrorProvider, logDetailsProvider,
            callbackProvider, paymentStateManager, loggerProvider, cardMetadataRepository, paymentStateRepository,
        ),
    )

    /**
     * Host values are returned directly, and the rest come from get(), which builds on the first
     * call and returns the cached instance afterwards.
     */
    override fun context(): Context = context
    override fun designTokens(): DesignTokens? = designTokens
    override fun config(): RememberMeComponentConfig? = config
    override fun isRTL(): Boolean = isRtl.get()
    override fun styleProvider() = styleProvider.get()
    override fun resourceProvider() = resourceProvider.get()
    override fun logger(): Logger = logger
    override fun logDetails(): LogDetails = logDetails
    override fun onError(): ((CheckoutError) -> Unit)? = onError
    override fun kmpRememberMe() = kmpRememberMe.get()
    override fun kmpRememberMeClickHandler() = clickHandler.get()
    override fun saveCardViewStateRepository() = saveCardViewStateRepository.get()
    override fun countryPickerStyleUtils() = countryPickerStyleUtils.get()
    override fun buttonStyleToInternalStyleMapper() = buttonStyleMapper.get()
    override fun callback(): RememberMeCallback = callback
    override fun supportedSchemes(): List<CardScheme> = supportedSchemes
    override fun paymentStateFlow(): MutableStateFlow<PaymentState> = paymentStateFlow
    override fun networkScope(): CoroutineScope = networkScope
    override fun savedCardCvvComponents() = savedCardCvvComponents.get()
    override fun walletRepository() = walletRepository.get()
    override fun walletScreenViewStateRepository() = walletScreenViewStateRepository.get()
    override fun jwtTokenRepository() = jwtTokenRepository.get()
    override fun isAccountAvailableRepository() = isAccountAvailableRepository.get()
    override fun configRepository() = configRepository.get()
    override fun screenRepository() = screenRepository.get()
    override fun screenEventNavigationRepository() = screenEventNavigationRepository.get()
    override fun cardMetadataRepository() = cardMetadataRepository.get()
    override fun checkIsAccountAvailableUseCase() = checkIsAccountAvailableUseCase.get()
    override fun checkIsAccountAvailablePrefilledUseCase() = checkIsAccountAvailablePrefilledUseCase.get()
    override fun paymentStateManager() = paymentStateManager.get()
    /**
     * These overrides implement the internal abstract accessors, so the types they return are not
     * exposed outside the module.
     */
    override fun authInfoRepository() = authInfoRepository.get()
    override fun challengeRepository() = challengeRepository.get()
    override fun createHintChallengeUseCase() = createHintChallengeUseCase.get()
    override fun respondChallengeUseCase() = respondChallengeUseCase.get()
    override fun mapJWTTokenToWalletUseCase() = mapJWTTokenToWalletUseCase.get()
    override fun logoutUseCase() = logoutUseCase.get()
    override fun submitSavedCardUseCaseRequest() = submitSavedCardUseCaseRequest.get()
}
