package com.garvatro.components.merchantstoredcards

import androidx.annotation.RestrictTo
import androidx.compose.ui.unit.LayoutDirection
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.merchantstoredcards.model.StoredCardCallbacks
import com.garvatro.components.merchantstoredcards.model.StoredCardRowStyles
import com.garvatro.components.merchantstoredcards.model.StoredCardSlots
import kotlinx.coroutines.flow.StateFlow

/**
 * The merchant stored-card component that [StoredCardComponentFactory] builds. It shows the list
 * through [Render] or [provideView] and hands the merchant's callbacks to the view model: onChange
 * and the BIN gate here, onReady when the list is first shown.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class StoredCardComponent internal constructor(
    model: StoredCardViewModel,
    slots: StoredCardSlots,
    internal val callbacks: StoredCardCallbacks,
    rowStyles: StoredCardRowStyles,
    designTokens: DesignTokens?,
    paymentStateFlow: StateFlow<PaymentState>,
    shouldInvokeOnReady: Boolean,
    layoutDirection: LayoutDirection,
    showPayButton: Boolean,
) : StoredCardComponentViewRenderer(
    viewModel = model,
    slots = slots,
    styles = rowStyles,
    designTokens = designTokens,
    paymentStateFlow = paymentStateFlow,
    shouldInvokeOnReady = shouldInvokeOnReady,
    layoutDirection = layoutDirection,
    showPayButton = showPayButton,
) {
    /** The selected row: a saved card's instrument reference, or the new-card row's id. */
    val selectedId: String? get() = viewModel.selectedId

    init {
        model.onChange = callbacks.onChange
        model.cardBinGate = callbacks.onCardBinChanged
    }
}
