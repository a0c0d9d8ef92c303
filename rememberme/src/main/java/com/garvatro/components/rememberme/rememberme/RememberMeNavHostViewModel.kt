/*
 * Holds the wallet, config and screen-navigation repositories, an optional error callback and
 * logging for the remember-me navigation host. It runs two coroutines in viewModelScope: one
 * starts when the ViewModel is built, and another starts on each navigateToCard call. Each
 * coroutine object is handed this ViewModel.
 */
package com.garvatro.components.rememberme.rememberme

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvatro.components.interfaces.data.PrimitiveSharedFlowRepository
import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.rememberme.CollectWalletFlowCoroutine
import com.garvatro.components.rememberme.EmitAlternativeAndResetConfig
import com.garvatro.components.rememberme.model.GetWalletResponse
import com.garvatro.components.rememberme.model.RememberMeComponentConfig
import com.garvatro.components.rememberme.model.RememberMeScreen
import com.garvatro.components.rememberme.usecase.MapJWTTokenToWalletUseCase
import kotlinx.coroutines.launch

/**
 * The constructor properties are public, and the ViewModel itself is passed to both coroutine
 * objects below. onError may be null.
 */
internal class RememberMeNavHostViewModel(
    val walletRepository: PrimitiveStateFlowRepository<GetWalletResponse>,
    val configRepository: PrimitiveStateFlowRepository<RememberMeComponentConfig>,
    val mapJWTTokenToWallet: MapJWTTokenToWalletUseCase,
    val screenEventNavigationRepository: PrimitiveSharedFlowRepository<RememberMeScreen>,
    val onError: ((CheckoutError) -> Unit)?,
    val logDetails: LogDetails,
    val logger: Logger,
) : ViewModel() {
    init {
        // Launched once, at construction. viewModelScope cancels it when the ViewModel is cleared,
        // so this work stops with the host.
        viewModelScope.launch { CollectWalletFlowCoroutine(this@RememberMeNavHostViewModel)() }
    }

    fun navigateToCard() {
        // Each call launches a new coroutine and returns to the caller at once. Repeated calls
        // each start their own run.
        viewModelScope.launch { EmitAlternativeAndResetConfig(this@RememberMeNavHostViewModel)() }
    }
}
