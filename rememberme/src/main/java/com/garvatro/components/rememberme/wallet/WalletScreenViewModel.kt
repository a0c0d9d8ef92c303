/*
 * Holds the wallet screen's selection in a shared state repository and acts on the screen's
 * events. On creation it selects the default card, or else the first, if nothing is selected yet,
 * and starts three collectors on viewModelScope for the payment state and payment errors.
 * Selecting a row clears the error message and, when the row has a BIN, starts a lookup. Paying
 * either submits the saved card or hands the JWT and the set-as-default flag to the host's
 * new-card submit. Logging out clears the session, the challenge and the screen state, then emits
 * the Authentication screen.
 */
package com.garvatro.components.rememberme.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvatro.components.interfaces.data.PrimitiveSharedFlowRepository
import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository
import com.garvatro.components.interfaces.model.CardMetadata
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.paymentmethods.core.savedcard.model.SavedCardRowItem
import com.garvatro.components.rememberme.CardBinCollector
import com.garvatro.components.rememberme.CollectPaymentErrors
import com.garvatro.components.rememberme.CollectPaymentState
import com.garvatro.components.rememberme.DeclinedPaymentCollector
import com.garvatro.components.rememberme.data.ChallengeRepository
import com.garvatro.components.rememberme.model.GetWalletResponse
import com.garvatro.components.rememberme.model.RememberMeCallback
import com.garvatro.components.rememberme.model.RememberMeScreen
import com.garvatro.components.rememberme.model.WalletScreenViewState
import com.garvatro.components.rememberme.ui.manager.RMStateManager
import com.garvatro.components.rememberme.usecase.LogoutUseCase
import com.garvatro.components.rememberme.usecase.SubmitSavedCardUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The wallet: which card is selected, paying with it (or with the host's new card when the
 * add-card row is selected), logging out, and the messages under the pay button.
 */
@Suppress("LongParameterList")
internal class WalletScreenViewModel(
    internal val stateRepository: PrimitiveStateFlowRepository<WalletScreenViewState>,
    private val walletRepository: PrimitiveStateFlowRepository<GetWalletResponse>,
    @JvmField val stateManager: RMStateManager,
    private val submitSavedCard: SubmitSavedCardUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val challengeRepository: ChallengeRepository,
    val screenEvents: PrimitiveSharedFlowRepository<RememberMeScreen>,
    private val paymentState: StateFlow<PaymentState>,
    val rememberMeCallback: RememberMeCallback?,
    private val onSendCardMetaDataRequest: suspend (String) -> Result<CardMetadata>,
    private val onSubmitNewCard: suspend (String, Boolean, () -> Unit) -> Unit,
    private val jwtToken: () -> String?,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {
    /**
     * Read straight from the repository on every access, so changes from any other writer to that
     * repository show here too.
     */
    val state: StateFlow<WalletScreenViewState> get() = stateRepository.flow
    val paymentErrors: RMStateManager get() = stateManager
    /**
     * Emits true while the payment state is Declined and false for every other state.
     */
    val paymentStateFlow: Flow<Boolean> = paymentState.map { it is PaymentState.Declined }
    val cardMetadataState = MutableStateFlow<Map<String, CardMetadata>>(emptyMap())
    /**
     * Set only by the default-payment checkbox and read only when paying with a new card. It is
     * not part of the shared state, so it ends with this view model.
     */
    private var setAsDefault = false

    init {
        // The default card (or else the first) starts selected.
        val methods = walletRepository.flow.value?.paymentMethods.orEmpty()
        // A selection already in the repository is kept. With an empty wallet the update still
        // runs and sets the id to null.
        if (state.value.selectedMethodId == null) {
            updateState { it.copy(selectedMethodId = (methods.firstOrNull { m -> m.isDefault } ?: methods.firstOrNull())?.id) }
        }
        viewModelScope.launch { paymentState.collect(DeclinedPaymentCollector(this@WalletScreenViewModel)) }
        viewModelScope.launch { CollectPaymentErrors(this@WalletScreenViewModel).invoke() }
        viewModelScope.launch { CollectPaymentState(this@WalletScreenViewModel)() }
    }

    /**
     * A null repository value is replaced by a fresh WalletScreenViewState before the transform
     * runs.
     */
    fun updateState(transform: (WalletScreenViewState) -> WalletScreenViewState) {
        stateRepository.update { transform(it ?: WalletScreenViewState()) }
    }

    internal fun updateErrorMessage(message: String?) {
        stateManager.uiPaymentErrorMessage.value = message
    }

    fun onSelect(item: SavedCardRowItem) {
        updateState { it.copy(selectedMethodId = item.id) }
        updateErrorMessage(null)
        // Rows without a BIN skip the lookup entirely.
        if (item.bin != null) viewModelScope.launch { CardBinCollector(this@WalletScreenViewModel).handleCardBin(item) }
    }

    /**
     * An empty BIN returns null without calling the host, so callers must handle null separately
     * from a failed Result.
     */
    suspend fun binLookup(bin: String): Result<CardMetadata>? = if (bin.isEmpty()) null else onSendCardMetaDataRequest(bin)

    fun handleUnsupportedCard(message: String, scheme: String, id: String) {
        // The message is shown only when the given id is still the selected card, so a late result
        // for another row changes nothing. An empty message is replaced by one naming the scheme.
        if (state.value.selectedMethodId == id) updateErrorMessage(message.ifEmpty { "$scheme is not supported" })
    }

    fun onDefaultPaymentCheckedChange(checked: Boolean) {
        setAsDefault = checked
    }

    fun onPayButtonClick() {
        viewModelScope.launch {
            // The add-card row goes to the host with the JWT, or with an empty string when there
            // is none. The host's callback clears the error message.
            if (state.value.selectedMethodId == ADD_CARD_ID) {
                onSubmitNewCard(jwtToken().orEmpty(), setAsDefault) { updateErrorMessage(null) }
            } else {
                submitSavedCard()
            }
        }
    }

    fun onLogoutClick() {
        logoutUseCase()
        // The used challenge goes too, so authentication starts again from the channels.
        challengeRepository.updateChallenge(null)
        challengeRepository.updateHintType(null)
        // Replacing the state with a fresh one also clears the selection.
        updateState { WalletScreenViewState() }
        screenEvents.tryEmit(RememberMeScreen.Authentication)
    }

    fun onAlternative() {
        updateErrorMessage(null)
    }

    companion object {
        /**
         * The add-card row's id. A saved method with this same id would be paid as a new card.
         */
        const val ADD_CARD_ID = "rm_add_card"
    }
}
