package com.garvatro.components.merchantstoredcards

import com.garvatro.components.interfaces.component.CardCvvComponentFactory
import com.garvatro.components.interfaces.component.StoredCardConfiguration
import com.garvatro.components.interfaces.component.StoredCardSubmitHandler
import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.model.CallbackResult
import com.garvatro.components.interfaces.model.CardMetadata
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.model.paymentsession.StoredCardInstrument
import com.garvatro.components.merchantstoredcards.mapper.StoredCardInstrumentMapper
import com.garvatro.components.merchantstoredcards.model.OpeningCardBinValidation
import com.garvatro.components.merchantstoredcards.model.StoredCardAvailability
import com.garvatro.components.merchantstoredcards.model.StoredCardAvailabilityResolver
import com.garvatro.components.merchantstoredcards.model.StoredCardBinValidator
import com.garvatro.components.merchantstoredcards.model.StoredCardConsentGate
import com.garvatro.components.merchantstoredcards.model.StoredCardRowStyles
import com.garvatro.components.merchantstoredcards.model.StoredCardUnavailableReason
import com.garvatro.components.paymentmethods.core.savedcard.PaymentMethodSelection
import com.garvatro.components.paymentmethods.core.savedcard.SavedCardCvvComponents
import com.garvatro.components.paymentmethods.core.savedcard.SelectedPaymentMethod
import com.garvatro.components.paymentmethods.core.savedcard.model.SavedCardRowItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/** Row id of the new-card row; a decline on the new card is tied to it. */
internal const val NEW_CARD_ROW_ID = "stored_card_new_card"

/**
 * State and actions of the merchant stored-card list: which cards are payable, which one is
 * selected, the BIN gate, and the submits.
 *
 * The list opens on the default card (the first payable card marked default, else the first
 * payable card); without one it shows every card. Saved cards are hidden when no instrument has a
 * reference.
 */
@Suppress("LongParameterList", "TooManyFunctions")
internal class StoredCardViewModel(
    instruments: List<StoredCardInstrument>,
    configuration: StoredCardConfiguration,
    cvvComponentFactory: CardCvvComponentFactory?,
    rowStyles: StoredCardRowStyles,
    private val selection: PaymentMethodSelection,
    val submitHandler: StoredCardSubmitHandler,
    paymentState: StateFlow<PaymentState>,
    @Suppress("UNUSED_PARAMETER") logDetails: LogDetails?,
    private val newCardValidator: (suspend () -> Boolean)?,
    private val storedCardRowConsentGate: StoredCardConsentGate?,
    private val newCardRowConsentGate: StoredCardConsentGate?,
    private val binValidator: StoredCardBinValidator,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val resolver = StoredCardAvailabilityResolver(configuration)
    private val opening = OpeningCardBinValidation()
    private val mapper = StoredCardInstrumentMapper(
        styles = rowStyles,
        instrumentAvailability = InstrumentAvailabilityReference(this),
        requiresCvv = { requiresCvv(it) },
        onRowClick = { selectSavedCard(it.instrumentReference!!) },
    )

    // A CVV is asked only for schemes that need one; no configuration field asks for more.
    val cvvComponents = SavedCardCvvComponents(cvvComponentFactory, captureCvv = false)

    /** Set while a submit runs, so a second tap is ignored. */
    val isProcessing = AtomicBoolean(false)

    /** The merchant's change listener, read on each use. */
    var onChange: (() -> Unit)? = null

    private val _state = MutableStateFlow(
        StoredCardViewState(
            phase = StoredCardPhase.ALL_CARDS,
            instruments = instruments,
            savedCardsHidden = instruments.none { it.instrumentReference?.isNotBlank() == true },
        ),
    )
    val state: StateFlow<StoredCardViewState> = _state

    private val _errorRowId = MutableStateFlow<String?>(null)

    /** The row of the last submit, which a Declined payment state belongs to. */
    val errorRowId: StateFlow<String?> = _errorRowId

    private val _declineMessage = MutableStateFlow<String?>(null)

    /** The reason of the last decline, unless the host shows declines itself. */
    val declineMessage: StateFlow<String?> = _declineMessage

    private var hostTakesOverOnDecline = false

    /** The merchant's BIN gate; a gate assigned after the first one validates the selected card. */
    var cardBinGate: ((CardMetadata) -> CallbackResult)? = null
        set(value) {
            field = value
            if (opening.onGateAssigned(gateIsNull = value == null)) validateBin()
        }

    /** The saved card or the new-card row that is selected, as a row id. */
    val selectedId: String?
        get() = when (val selected = selection.selected) {
            is SelectedPaymentMethod.SavedCard -> selected.instrumentReference
            SelectedPaymentMethod.NewCard -> NEW_CARD_ROW_ID
            else -> null
        }

    init {
        val default = StoredCardInstrumentSelector.selectDefaultInstrument(instruments, BaseAvailabilityReference(this))
        if (default != null) _state.update { it.copy(phase = StoredCardPhase.DEFAULT) }
        selection.selectInitial(
            default?.instrumentReference?.let { SelectedPaymentMethod.SavedCard(it) } ?: SelectedPaymentMethod.NewCard,
        )
        scope.launch {
            paymentState.collect { payment ->
                if (payment is PaymentState.Declined && !hostTakesOverOnDecline) {
                    _declineMessage.value = payment.reason
                }
            }
        }
    }

    fun baseAvailability(instrument: StoredCardInstrument): StoredCardAvailability = resolver.resolve(instrument)

    /** The base availability, with a BIN the gate rejected as the reason. */
    fun instrumentAvailability(instrument: StoredCardInstrument): StoredCardAvailability {
        val base = baseAvailability(instrument)
        val rejection = state.value.rejectedBins[instrument.instrumentReference] ?: return base
        return base.copy(reason = StoredCardUnavailableReason.BinRejected(rejection))
    }

    fun binFor(instrumentReference: String): String? =
        state.value.instruments.firstOrNull { it.instrumentReference == instrumentReference }?.bin

    /** The consent gate of the selected row: the new-card gate or the stored-card gate. */
    val consentGate: StoredCardConsentGate?
        get() = if (isNewCardSelected()) newCardRowConsentGate else storedCardRowConsentGate

    fun isNewCardSelected(): Boolean = selection.selected == SelectedPaymentMethod.NewCard

    fun setHostTakesOverOnDecline(hostTakesOver: Boolean) {
        hostTakesOverOnDecline = hostTakesOver
    }

    /** The selected card's row while it is payable; null when the new card is selected. */
    fun defaultRow(): SavedCardRowItem? {
        val reference = (selection.selected as? SelectedPaymentMethod.SavedCard)?.instrumentReference ?: return null
        return payableInstruments().firstOrNull { it.instrumentReference == reference }?.let(mapper::map)
    }

    fun rows(): List<SavedCardRowItem> = payableInstruments().map(mapper::map)

    /** Expired, unsupported and BIN-rejected cards, shown after the new-card row. */
    fun disabledRows(): List<SavedCardRowItem> =
        referencedInstruments().filterNot { instrumentAvailability(it).isPayable }.map(mapper::map)

    fun expand() {
        _state.update { it.copy(phase = StoredCardPhase.ALL_CARDS) }
    }

    fun selectNewCard() {
        selection.select(SelectedPaymentMethod.NewCard)
        onChange?.invoke()
    }

    fun selectSavedCard(instrumentReference: String) {
        selection.select(SelectedPaymentMethod.SavedCard(instrumentReference))
        onChange?.invoke()
        validateBin()
    }

    /** Called when the list is composed: validates the opening card's BIN once. */
    fun onComposed() {
        if (opening.onCompose()) validateBin()
    }

    fun submitSavedCard(instrumentReference: String) {
        if (!isProcessing.compareAndSet(false, true)) return
        _errorRowId.value = instrumentReference
        scope.launch(block = ProcessingFlagLambda({ StoredCardSubmitLambda(this, instrumentReference)() }, this))
    }

    fun submitNewCard() {
        if (!isProcessing.compareAndSet(false, true)) return
        _errorRowId.value = NEW_CARD_ROW_ID
        scope.launch(block = ProcessingFlagLambda(NewCardSubmitLambda(this), this))
    }

    private fun referencedInstruments(): List<StoredCardInstrument> =
        state.value.instruments.filter { it.instrumentReference?.isNotBlank() == true }

    private fun payableInstruments(): List<StoredCardInstrument> =
        referencedInstruments().filter { instrumentAvailability(it).isPayable }

    /**
     * Asks the gate about the selected card; each rejected card is marked and the selection moves
     * to the next payable card, or to the new card.
     */
    private fun validateBin() {
        val gate = cardBinGate ?: return
        val start = (selection.selected as? SelectedPaymentMethod.SavedCard)?.instrumentReference ?: return
        val result = binValidator.execute(
            StoredCardBinValidator.Request(
                startReference = start,
                instruments = state.value.instruments,
                rejectedBins = state.value.rejectedBins,
                gate = gate,
                nextPayable = { rejected ->
                    referencedInstruments().firstOrNull {
                        it.instrumentReference !in rejected && baseAvailability(it).isPayable
                    }?.instrumentReference
                },
            ),
        )
        _state.update { it.copy(rejectedBins = result.rejectedBins) }
        selection.select(result.selection)
        if (result.moved) onChange?.invoke()
    }
}
