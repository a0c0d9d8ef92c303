/*
 * Declares the accessors through which the remember-me views reach one shared object graph: the
 * host's inputs (context, config, design tokens, callbacks, payment state flow, coroutine scope),
 * style helpers, state repositories and use cases. RememberMeDependencies is the only
 * implementation shown. It returns host values exactly as given and builds every other object
 * through a cached provider. Repeated calls therefore return the same object, and two views
 * reading one repository see the same state. No call order is required: the first call of an
 * accessor builds that object together with everything it depends on.
 */
package com.garvatro.components.rememberme.di

import android.content.Context
import com.garvatro.components.interfaces.data.PrimitiveSharedFlowRepository
import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository
import com.garvatro.components.interfaces.data.PrimitiveStateRepository
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.model.CardMetadata
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.interfaces.usecase.SuspendUseCase
import com.garvatro.components.kmp.rememberme.shared.CheckoutKMPRememberMe
import com.garvatro.components.paymentmethods.core.savedcard.SavedCardCvvComponents
import com.garvatro.components.rememberme.data.AuthInfoRepository
import com.garvatro.components.rememberme.data.ChallengeRepository
import com.garvatro.components.rememberme.model.GetWalletResponse
import com.garvatro.components.rememberme.model.RememberMeCallback
import com.garvatro.components.rememberme.model.RememberMeComponentConfig
import com.garvatro.components.rememberme.model.RememberMeScreen
import com.garvatro.components.rememberme.model.SubmitSavedCardUseCaseRequest
import com.garvatro.components.rememberme.model.WalletScreenViewState
import com.garvatro.components.rememberme.savecard.SaveCardViewStateRepository
import com.garvatro.components.rememberme.ui.manager.RMStateManager
import com.garvatro.components.rememberme.usecase.CreateHintChallengeUseCase
import com.garvatro.components.rememberme.usecase.LogoutUseCase
import com.garvatro.components.rememberme.usecase.MapJWTTokenToWalletUseCase
import com.garvatro.components.rememberme.usecase.RespondChallengeUseCase
import com.garvatro.components.rememberme.utils.KMPRememberMeClickHandler
import com.garvatro.components.ui.mapper.ButtonStyleToInternalViewStyleMapper
import com.garvatro.components.ui.model.CardScheme
import com.garvatro.components.ui.utils.CountryPickerStyleUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The remember-me dependency graph as the views read it; one instance per component, every value a
 * singleton. An abstract class, so accessors of internal types can stay internal.
 */
abstract class DiComponent {
    abstract fun context(): Context
    /**
     * Nullable because the host may pass no design tokens; the value is handed back exactly as the
     * host gave it.
     */
    abstract fun designTokens(): DesignTokens?
    abstract fun config(): RememberMeComponentConfig?
    abstract fun isRTL(): Boolean
    abstract fun styleProvider(): DefaultStyleProvider
    abstract fun resourceProvider(): ResourceProvider
    abstract fun logger(): Logger
    abstract fun logDetails(): LogDetails
    /**
     * Null when the host registered no error handler, so every caller has to allow for a missing
     * handler.
     */
    abstract fun onError(): ((CheckoutError) -> Unit)?
    abstract fun kmpRememberMe(): CheckoutKMPRememberMe
    abstract fun kmpRememberMeClickHandler(): KMPRememberMeClickHandler
    abstract fun saveCardViewStateRepository(): SaveCardViewStateRepository
    abstract fun countryPickerStyleUtils(): CountryPickerStyleUtils
    abstract fun buttonStyleToInternalStyleMapper(): ButtonStyleToInternalViewStyleMapper
    abstract fun callback(): RememberMeCallback
    abstract fun supportedSchemes(): List<CardScheme>
    /**
     * This is the host's own flow object, returned unchanged; PaymentStateRepository wraps the
     * same object.
     */
    abstract fun paymentStateFlow(): MutableStateFlow<PaymentState>
    /**
     * The coroutine scope comes from the host, so its lifetime and cancellation belong to the
     * host, not to this graph.
     */
    abstract fun networkScope(): CoroutineScope
    abstract fun savedCardCvvComponents(): SavedCardCvvComponents
    /**
     * The wallet and JWT holders start with null even though their types are non-null, so a read
     * before the first write yields null.
     */
    abstract fun walletRepository(): PrimitiveStateFlowRepository<GetWalletResponse>
    abstract fun walletScreenViewStateRepository(): PrimitiveStateFlowRepository<WalletScreenViewState>
    abstract fun jwtTokenRepository(): PrimitiveStateFlowRepository<String>
    abstract fun isAccountAvailableRepository(): PrimitiveStateFlowRepository<Boolean>
    abstract fun configRepository(): PrimitiveStateFlowRepository<RememberMeComponentConfig>
    abstract fun screenRepository(): PrimitiveStateRepository<RememberMeScreen>
    /**
     * Navigation events travel here. The click handler and checkIsAccountAvailableUseCase receive
     * this same instance.
     */
    abstract fun screenEventNavigationRepository(): PrimitiveSharedFlowRepository<RememberMeScreen>
    /**
     * Card metadata is keyed by a String and starts as an empty map.
     */
    abstract fun cardMetadataRepository(): PrimitiveStateRepository<Map<String, CardMetadata>>
    abstract fun checkIsAccountAvailableUseCase(): SuspendUseCase<String, Unit>
    /**
     * Shares its hint use case with checkIsAccountAvailableUseCase. It receives
     * isAccountAvailableRepository where the other one receives the navigation repository.
     */
    abstract fun checkIsAccountAvailablePrefilledUseCase(): SuspendUseCase<String, Unit>
    /**
     * The same manager instance is given to submitSavedCardUseCaseRequest, so state it holds is
     * shared with the submit flow.
     */
    abstract fun paymentStateManager(): RMStateManager

    // Internal types stay internal.
    internal abstract fun authInfoRepository(): AuthInfoRepository
    internal abstract fun challengeRepository(): ChallengeRepository
    /**
     * Built with the host public key and the same AuthInfoRepository instance that
     * authInfoRepository() returns.
     */
    internal abstract fun createHintChallengeUseCase(): CreateHintChallengeUseCase
    internal abstract fun respondChallengeUseCase(): RespondChallengeUseCase
    internal abstract fun mapJWTTokenToWalletUseCase(): MapJWTTokenToWalletUseCase
    internal abstract fun logoutUseCase(): LogoutUseCase
    internal abstract fun submitSavedCardUseCaseRequest(): SubmitSavedCardUseCaseRequest
}
