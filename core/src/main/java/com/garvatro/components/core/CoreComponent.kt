/*
 * Holds one merchant key's network clients, use cases and feature gate, built lazily so nothing
 * network-related is created until first used. Calls must come in order: paymentSession has to
 * succeed first, because it writes the session's flags into the shared gate before handing out a
 * CorePaymentSession. Components created from that session read gate values at creation and share
 * its payment state flow. Their handlers call the use cases with the key and the session secret.
 */
package com.garvatro.components.core

import android.content.Context
import com.garvatro.components.core.common.components.ApmErrorHandlerImpl
import com.garvatro.components.core.common.components.ApmPaymentContextHandlerFactory
import com.garvatro.components.core.common.components.ApmSubmitHandlerImpl
import com.garvatro.components.core.common.components.DeclineMessageResolver
import com.garvatro.components.core.common.components.savedCardCvvComponentFactory
import com.garvatro.components.core.data.remote.CardCvvTokenizeApi
import com.garvatro.components.core.di.module.FeatureGateModule
import com.garvatro.components.core.di.module.FeatureGateModule_ProvideAnalyticsDisabledGuardFactory
import com.garvatro.components.core.di.module.FeatureGateModule_ProvideLogsEnabledGuardFactory
import com.garvatro.components.core.di.module.FeatureGateModule_ProvideCustomTabsEnabledGuardFactory
import com.garvatro.components.core.di.module.FeatureGateModule_ProvideDiscreetUiEnabledGuardFactory
import com.garvatro.components.core.di.module.FeatureGateModule_ProvideNativeRememberMeAuthenticationEnabledGuardFactory
import com.garvatro.components.core.di.module.FeatureGateModule_ProvideSessionFlagWriterFactory
import com.garvatro.components.core.di.module.NetworkModule
import com.garvatro.components.core.di.module.`NetworkModule_ProvideCardCvvTokenizeApi$core_standardReleaseFactory`
import com.garvatro.components.core.di.module.`NetworkModule_ProvideCardCvvTokenizeHttpClient$core_standardReleaseFactory`
import com.garvatro.components.core.di.module.RedirectHandlerModule
import com.garvatro.components.core.di.module.RedirectHandlerModule_ProvideRedirectDelegateFactoryFactory
import com.garvatro.components.core.di.module.UseCaseModule
import com.garvatro.components.core.di.module.UseCaseModule_ProvideCreatePaymentContextUseCaseFactory
import com.garvatro.components.core.domain.repository.PaymentRepository
import com.garvatro.components.core.featuregate.FeatureGateImpl
import com.garvatro.components.core.featuregate.FeatureGateImpl_Factory
import com.garvatro.components.core.featuregate.SessionFlagWriter
import com.garvatro.components.core.network.model.response.ErrorResponse
import com.garvatro.components.core.usecase.CreatePaymentContextUseCase
import com.garvatro.components.core.usecase.SubmitPaymentSessionUseCase
import com.garvatro.components.core.utils.extension.layoutDirection
import com.garvatro.components.interfaces.Environment
import com.garvatro.components.interfaces.api.PaymentMethodComponent
import com.garvatro.components.interfaces.component.ApmChangeHandler
import com.garvatro.components.interfaces.component.CardCvvComponentFactory
import com.garvatro.components.interfaces.component.ComponentCallback
import com.garvatro.components.interfaces.component.ComponentProvider
import com.garvatro.components.interfaces.component.HostActivityProvider
import com.garvatro.components.interfaces.component.PaymentMethodConfig
import com.garvatro.components.interfaces.component.PaymentMethodDetails
import com.garvatro.components.interfaces.component.PaymentMethodSpecificOptions
import com.garvatro.components.interfaces.insight.LogDetailsImpl
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.localisation.ComponentTranslationKey
import com.garvatro.components.interfaces.localisation.Locale
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.model.paymentsession.PaymentSession
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.redirecthandler.RedirectDelegate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Core's graph for one merchant key, assembled by hand through the committed Dagger factories and
 * modules (no annotation processing). [paymentSession] loads a payment session, whose flags set
 * the feature gate, and gives the [CorePaymentSession] that builds the components. The host's
 * logger is used behind the session's logs and analytics gates.
 */
class CoreComponent(
    internal val context: Context,
    internal val publicKey: String,
    internal val environment: Environment,
    hostLogger: Logger,
) {
    /**
     * One instance of each module serves every provider call below.
     */
    private val featureGateModule = FeatureGateModule()
    private val networkModule = NetworkModule()
    private val useCaseModule = UseCaseModule()
    private val redirectHandlerModule = RedirectHandlerModule()

    /**
     * The single gate that the session flag writer fills and that every guard below reads; the
     * writer and the guards must all receive this same instance.
     */
    internal val featureGate: FeatureGateImpl = FeatureGateImpl_Factory.create().get()
    internal val sessionFlagWriter: SessionFlagWriter =
        FeatureGateModule_ProvideSessionFlagWriterFactory.provideSessionFlagWriter(featureGateModule, featureGate)
    /**
     * The guards are passed as lambdas, so GatedLogger obtains them when it calls the lambdas. A
     * guard read here, at construction, would come before paymentSession had written any flags.
     */
    internal val logger: Logger = GatedLogger(
        hostLogger,
        { FeatureGateModule_ProvideLogsEnabledGuardFactory.provideLogsEnabledGuard(featureGateModule, featureGate) },
        { FeatureGateModule_ProvideAnalyticsDisabledGuardFactory.provideAnalyticsDisabledGuard(featureGateModule, featureGate) },
    )

    /**
     * Shared by the error adapter and both APIs, and created on first network use.
     */
    private val moshi: Moshi by lazy { networkModule.provideMoshi() }
    internal val errorResponseAdapter: JsonAdapter<ErrorResponse> by lazy { networkModule.provideErrorResponseAdapter(moshi) }
    /**
     * Built on the general HTTP client; the CVV API below gets its own client from a separate
     * provider.
     */
    internal val paymentRepository: PaymentRepository by lazy {
        networkModule.providePaymentRepository(
            networkModule.providePaymentSessionApi(moshi, networkModule.provideHttpClient(), environment)
        )
    }
    /**
     * Hands the network module, the shared Moshi, a CVV-specific HTTP client and the environment
     * to the provider function.
     */
    internal val cardCvvTokenizeApi: CardCvvTokenizeApi by lazy {
        `NetworkModule_ProvideCardCvvTokenizeApi$core_standardReleaseFactory`.`provideCardCvvTokenizeApi$core_standardRelease`(
            networkModule,
            moshi,
            `NetworkModule_ProvideCardCvvTokenizeHttpClient$core_standardReleaseFactory`
                .`provideCardCvvTokenizeHttpClient$core_standardRelease`(networkModule),
            environment,
        )
    }
    /**
     * The create-payment-context and submit use cases share one error adapter and one repository
     * instance.
     */
    internal val createPaymentContextUseCase: CreatePaymentContextUseCase by lazy {
        UseCaseModule_ProvideCreatePaymentContextUseCaseFactory.provideCreatePaymentContextUseCase(
            useCaseModule, errorResponseAdapter, paymentRepository,
        )
    }
    internal val submitPaymentSessionUseCase: SubmitPaymentSessionUseCase by lazy {
        useCaseModule.provideSubmitPaymentSessionUseCase(errorResponseAdapter, paymentRepository)
    }
    /**
     * Given to every submit handler built in create.
     */
    internal val redirectDelegateFactory: RedirectDelegate.Factory by lazy {
        RedirectHandlerModule_ProvideRedirectDelegateFactoryFactory.provideRedirectDelegateFactory(redirectHandlerModule)
    }

    /**
     * GET /payment-sessions/{id}: the session's flags go to the feature gate. A failed request
     * gives the failure, with the error logged.
     */
    suspend fun paymentSession(id: String, secret: String): Result<CorePaymentSession> = runCatching {
        // The request carries the key, the session secret and id, and the logger's mobile session
        // id.
        val response = paymentRepository.getPaymentSession(publicKey, secret, id, logger.mobileSessionId)
        val session = response.body()
        // A non-success status or missing body throws here, and runCatching turns it into a failed
        // Result. For example, the failure message reads "Payment session ps_1 could not be
        // loaded: HTTP 404", and onFailure logs it as a warning.
        check(response.isSuccessful && session != null) { "Payment session $id could not be loaded: HTTP ${response.code()}" }
        // A missing feature list counts as empty. The flags are written before CorePaymentSession
        // exists, so components created from it read this session's flags.
        sessionFlagWriter.writeSessionFlags(session.features.orEmpty())
        CorePaymentSession(this, session, secret)
    }.onFailure { logger.logWarning(it.message ?: it.toString()) }

    /**
     * Each call builds its guard anew from the gate, so it reflects the flags written last.
     */
    internal fun customTabsEnabled(): Boolean =
        FeatureGateModule_ProvideCustomTabsEnabledGuardFactory.provideCustomTabsEnabledGuard(featureGateModule, featureGate).isEnabled

    internal fun discreetUiEnabled(): Boolean =
        FeatureGateModule_ProvideDiscreetUiEnabledGuardFactory.provideDiscreetUiEnabledGuard(featureGateModule, featureGate).isEnabled

    internal fun nativeRememberMeAuthenticationEnabled(): Boolean =
        FeatureGateModule_ProvideNativeRememberMeAuthenticationEnabledGuardFactory
            .provideNativeRememberMeAuthenticationEnabledGuard(featureGateModule, featureGate).isEnabled

    /** One loaded payment session: its payment state and the components that pay it. */
    class CorePaymentSession internal constructor(
        internal val core: CoreComponent,
        val session: PaymentSession,
        internal val secret: String,
    ) {
        /**
         * Starts at Default. Only the submit handler receives the mutable flow, while components
         * get the read-only paymentState.
         */
        internal val mutablePaymentState = MutableStateFlow<PaymentState>(PaymentState.Default)
        val paymentState: StateFlow<PaymentState> = mutablePaymentState.asStateFlow()

        /**
         * Builds [provider]'s component with core's payment-context, submit and error handlers;
         * results and changes reach [callback].
         */
        fun create(
            provider: ComponentProvider,
            callback: ComponentCallback,
            locale: Locale = Locale.EN_GB,
            translation: Map<ComponentTranslationKey, String>? = null,
            designTokens: DesignTokens? = null,
            paymentMethod: PaymentMethodDetails = PaymentMethodDetails(),
            specificOptions: PaymentMethodSpecificOptions? = null,
            declineMessageResolver: DeclineMessageResolver = DeclineMessageResolver.DEFAULT,
        ): PaymentMethodComponent {
            // Each component gets its own log details: the mobile session, this session's id and
            // the provider's component name.
            val logDetails = LogDetailsImpl(core.logger.mobileSessionId, session.id, PaymentMethodName(provider.componentName))
            // This one instance goes both to the submit handler and into the config.
            val hostActivityProvider = HostActivityProvider()
            // The submit handler needs the component, but the component is built from a config
            // that contains the handler. The handler therefore gets a lambda that reads the
            // component only after the assignment below; reading it earlier would throw.
            lateinit var component: PaymentMethodComponent
            // customTabsEnabled() is read once here, so a flag written after this component is
            // created does not reach its submit handler.
            val config = PaymentMethodConfig(
                context = core.context,
                translation = translation,
                designTokens = designTokens,
                layoutDirection = locale.layoutDirection,
                paymentSession = session,
                paymentMethod = paymentMethod,
                paymentStateFlow = paymentState,
                apmPaymentContextHandler = ApmPaymentContextHandlerFactory(
                    core.createPaymentContextUseCase, core.publicKey, secret, declineMessageResolver, core.logger, logDetails,
                ).create(),
                apmSubmitHandler = ApmSubmitHandlerImpl(
                    { component }, core.submitPaymentSessionUseCase, core.publicKey, session.id, secret,
                    mutablePaymentState, callback, declineMessageResolver, core.redirectDelegateFactory,
                    hostActivityProvider, core.customTabsEnabled(), core.logger, logDetails,
                ),
                apmErrorHandler = ApmErrorHandlerImpl(callback, core.logger),
                apmChangeHandler = ApmChangeHandler { callback.onChange?.invoke(it) },
                logDetails = logDetails,
                logger = core.logger,
                onReady = callback.onReady,
                hostActivityProvider = hostActivityProvider,
                specificOptions = specificOptions,
            )
            // Completes the cycle; from here the submit handler's lambda returns this component.
            component = provider.factory.create(config)
            return component
        }

        /** The factory of saved-card CVV components, which tokenize through POST /tokens. */
        fun savedCardCvvComponentFactory(
            locale: Locale = Locale.EN_GB,
            translation: Map<ComponentTranslationKey, String>? = null,
            appearance: DesignTokens? = null,
        ): CardCvvComponentFactory = savedCardCvvComponentFactory(
            core.context, locale, translation, appearance, core.cardCvvTokenizeApi, core.publicKey,
            core.errorResponseAdapter, core.logger, session.id,
        )
    }
}
