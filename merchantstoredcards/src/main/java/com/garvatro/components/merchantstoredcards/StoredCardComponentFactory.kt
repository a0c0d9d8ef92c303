/*
 * Builds a stored-card component in one call: it makes a resource provider from the context and
 * translations, row styles from that provider and the design tokens, and a BIN validator. It then
 * hands these, with the caller's inputs, to a new view model. The same rowStyles, designTokens and
 * paymentStateFlow objects go to both the view model and the component, so both sides share one
 * style set and one payment state stream.
 */
package com.garvatro.components.merchantstoredcards

import android.content.Context
import androidx.annotation.RestrictTo
import androidx.compose.ui.unit.LayoutDirection
import com.garvatro.components.interfaces.component.CardCvvComponentFactory
import com.garvatro.components.interfaces.component.StoredCardConfiguration
import com.garvatro.components.interfaces.component.StoredCardSubmitHandler
import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.localisation.ComponentTranslationKey
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.model.paymentsession.StoredCardInstrument
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.merchantstoredcards.mapper.StoredCardMetadataMapper
import com.garvatro.components.merchantstoredcards.model.StoredCardBinValidator
import com.garvatro.components.merchantstoredcards.model.StoredCardCallbacks
import com.garvatro.components.merchantstoredcards.model.StoredCardConsentGate
import com.garvatro.components.merchantstoredcards.model.StoredCardResourceProvider
import com.garvatro.components.merchantstoredcards.model.StoredCardRowStyles
import com.garvatro.components.merchantstoredcards.model.StoredCardSlots
import com.garvatro.components.paymentmethods.core.savedcard.PaymentMethodSelection
import com.garvatro.components.ui.utils.extensions.Utils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Wires [StoredCardViewModel] to [StoredCardComponent].
 *
 * Callers supply the instruments and configuration; the factory assembles the
 * internal dependencies and returns a [StoredCardComponent].
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class StoredCardComponentFactory {

    /**
     * Only context, instruments and configuration are required. Every other argument has a
     * default: a no-op submit handler, a payment state flow held at PaymentState.Default, and null
     * for the design tokens, translations, CVV factory, validator and consent gates.
     */
    @Suppress("LongParameterList", "LongMethod")
    fun create(
        context: Context,
        instruments: List<StoredCardInstrument>,
        configuration: StoredCardConfiguration,
        slots: StoredCardSlots = StoredCardSlots(),
        callbacks: StoredCardCallbacks = StoredCardCallbacks(),
        submitHandler: StoredCardSubmitHandler = StoredCardSubmitHandler.noOp,
        selection: PaymentMethodSelection = PaymentMethodSelection(),
        designTokens: DesignTokens? = null,
        paymentStateFlow: StateFlow<PaymentState> = MutableStateFlow(PaymentState.Default),
        translation: Map<ComponentTranslationKey, String>? = null,
        cvvComponentFactory: CardCvvComponentFactory? = null,
        shouldInvokeOnReady: Boolean = true,
        logDetails: LogDetails? = null,
        showPayButton: Boolean = true,
        newCardValidator: (suspend () -> Boolean)? = null,
        storedCardRowConsentGate: StoredCardConsentGate? = null,
        newCardRowConsentGate: StoredCardConsentGate? = null,
    ): StoredCardComponent {
        // The provider is built first because the row styles below depend on it.
        val resourceProvider = StoredCardResourceProvider(
            context = context,
            translation = translation,
        )
        // This single instance goes to both the view model and the component, so row appearance
        // comes from one object on both sides.
        val rowStyles = StoredCardRowStyles(
            resourceProvider = resourceProvider,
            designTokens = designTokens,
        )
        // Each create call builds its own validator and metadata mapper.
        val binValidator = StoredCardBinValidator(
            metadataMapper = StoredCardMetadataMapper(),
        )

        // The payment state flow is passed as a read-only StateFlow, and nothing in this factory
        // writes to it. With the default argument, it stays at PaymentState.Default as far as this
        // code goes.
        val model = StoredCardViewModel(
            instruments = instruments,
            configuration = configuration,
            cvvComponentFactory = cvvComponentFactory,
            rowStyles = rowStyles,
            selection = selection,
            submitHandler = submitHandler,
            paymentState = paymentStateFlow,
            logDetails = logDetails,
            newCardValidator = newCardValidator,
            storedCardRowConsentGate = storedCardRowConsentGate,
            newCardRowConsentGate = newCardRowConsentGate,
            binValidator = binValidator,
        )

        // When Utils.isRtl reports a right-to-left context, the component gets
        // LayoutDirection.Rtl; any other context gets Ltr.
        val layoutDirection = if (Utils.isRtl(context)) {
            LayoutDirection.Rtl
        } else {
            LayoutDirection.Ltr
        }

        // Slots, callbacks, shouldInvokeOnReady, showPayButton and the layout direction reach only
        // the component, never the view model.
        return StoredCardComponent(
            model = model,
            slots = slots,
            callbacks = callbacks,
            rowStyles = rowStyles,
            designTokens = designTokens,
            paymentStateFlow = paymentStateFlow,
            shouldInvokeOnReady = shouldInvokeOnReady,
            layoutDirection = layoutDirection,
            showPayButton = showPayButton,
        )
    }
}
