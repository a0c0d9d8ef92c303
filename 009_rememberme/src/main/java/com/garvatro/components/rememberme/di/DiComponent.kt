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
import com.garvatro.components.ui.utils.CountryPickerStyleUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/** The remember-me dependency graph as the views read it; one instance per component, every value a singleton. */
interface DiComponent {
    fun context(): Context
    fun designTokens(): DesignTokens?
    fun config(): RememberMeComponentConfig?
    fun isRTL(): Boolean
    fun styleProvider(): DefaultStyleProvider
    fun resourceProvider(): ResourceProvider
    fun logger(): Logger
    fun logDetails(): LogDetails
    fun onError(): ((CheckoutError) -> Unit)?
    fun kmpRememberMe(): CheckoutKMPRememberMe
    fun kmpRememberMeClickHandler(): KMPRememberMeClickHandler
    fun saveCardViewStateRepository(): SaveCardViewStateRepository
    fun countryPickerStyleUtils(): CountryPickerStyleUtils
    fun buttonStyleToInternalStyleMapper(): ButtonStyleToInternalViewStyleMapper
    fun callback(): RememberMeCallback
    fun paymentStateFlow(): MutableStateFlow<PaymentState>
    fun networkScope(): CoroutineScope
    fun savedCardCvvComponents(): SavedCardCvvComponents
    fun walletRepository(): PrimitiveStateFlowRepository<GetWalletResponse>
    fun walletScreenViewStateRepository(): PrimitiveStateFlowRepository<WalletScreenViewState>
    fun jwtTokenRepository(): PrimitiveStateFlowRepository<String>
    fun isAccountAvailableRepository(): PrimitiveStateFlowRepository<Boolean>
    fun configRepository(): PrimitiveStateFlowRepository<RememberMeComponentConfig>
    fun screenRepository(): PrimitiveStateRepository<RememberMeScreen>
    fun screenEventNavigationRepository(): PrimitiveSharedFlowRepository<RememberMeScreen>
    fun cardMetadataRepository(): PrimitiveStateRepository<Map<String, CardMetadata>>
    fun checkIsAccountAvailableUseCase(): SuspendUseCase<String, Unit>
    fun checkIsAccountAvailablePrefilledUseCase(): SuspendUseCase<String, Unit>
    fun paymentStateManager(): RMStateManager

    // Internal types stay internal.
    internal fun authInfoRepository(): AuthInfoRepository
    internal fun challengeRepository(): ChallengeRepository
    internal fun createHintChallengeUseCase(): CreateHintChallengeUseCase
    internal fun respondChallengeUseCase(): RespondChallengeUseCase
    internal fun mapJWTTokenToWalletUseCase(): MapJWTTokenToWalletUseCase
    internal fun logoutUseCase(): LogoutUseCase
    internal fun submitSavedCardUseCaseRequest(): SubmitSavedCardUseCaseRequest
}
