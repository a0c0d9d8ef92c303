/*
 * Draws the merchant stored-card UI from a view model's state and an outside payment-state flow,
 * picking one of three layouts: a new-card-only form, a single default card, or the full saved
 * card list. StoredCardView collects the view model state, the payment state and the id of the
 * failing row. It then passes a per-row payment state lookup down to SavedCardsSection, which
 * chooses the layout from savedCardsHidden, the phase and whether a default row exists. Slots
 * supply the new-card form, consent content and an optional host wrapper. Pay buttons are built
 * only when showPayButton is set, and each one submits through the view model.
 */
package com.garvatro.components.merchantstoredcards

import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.ui.ViewRenderer
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.merchantstoredcards.model.StoredCardRowStyles
import com.garvatro.components.merchantstoredcards.model.StoredCardSlots
import com.garvatro.components.paymentmethods.core.savedcard.SavedCardListContainerView
import com.garvatro.components.paymentmethods.core.savedcard.SavedCardListDividerView
import com.garvatro.components.paymentmethods.core.savedcard.SavedCardListView
import com.garvatro.components.paymentmethods.core.savedcard.SavedCardRowView
import com.garvatro.components.paymentmethods.core.savedcard.model.SavedCardRowItem
import com.garvatro.components.paymentmethods.core.savedcard.model.SchemeImageStyle
import kotlinx.coroutines.flow.StateFlow

/**
 * Renders the stored card list, the new-card row and their pay buttons, either inside Compose
 * through [Render] or inside a [ComposeView] through [provideView].
 */
abstract class StoredCardComponentViewRenderer internal constructor(
    internal val viewModel: StoredCardViewModel,
    internal val slots: StoredCardSlots,
    internal val styles: StoredCardRowStyles,
    internal val designTokens: DesignTokens?,
    private val paymentStateFlow: StateFlow<PaymentState>,
    private val shouldInvokeOnReady: Boolean,
    private val layoutDirection: LayoutDirection,
    protected val showPayButton: Boolean,
) : ViewRenderer {

    /**
     * Renders the stored card component content.
     *
     * @param extraContent Rendered below the list, animated in only while all cards are shown.
     * @param hostTakesOverOnDecline Forwarded to [StoredCardViewModel.setHostTakesOverOnDecline].
     */
    @Composable
    fun StoredCardView(
        extraContent: (@Composable () -> Unit)? = null,
        hostTakesOverOnDecline: Boolean = false,
    ) {
        // Recomposes whenever the view model's state flow emits; the phase and savedCardsHidden
        // values read below come from here.
        val viewState by viewModel.state.collectAsState()
        val paymentState by paymentStateFlow.collectAsState()
        // Starts as null until the flow first emits, so until then a Declined state is shown on no
        // row at all.
        val errorRowId by viewModel.errorRowId.collectAsState(initial = null)

        // A declined state is only shown on the row that failed; every other row stays default.
        fun rowPaymentState(rowId: String): PaymentState =
            paymentState.takeUnless { it is PaymentState.Declined && errorRowId != rowId }
                ?: PaymentState.Default

        // Runs after every successful recomposition, so the view model always holds the flag from
        // the latest call, including the false default that Render uses.
        SideEffect {
            viewModel.setHostTakesOverOnDecline(hostTakesOverOnDecline)
        }

        // Keyed on Unit, so the effect launches once each time this content enters composition and
        // is not restarted on recomposition; with the flag off it is never launched.
        if (shouldInvokeOnReady) {
            LaunchedEffect(Unit, OnReadyEffect(this@StoredCardComponentViewRenderer))
        }

        // Keyed on the view model, which never changes for this renderer, so this also runs once
        // per entry into composition.
        LaunchedEffect(viewModel, ValidateBinEffect(this@StoredCardComponentViewRenderer))

        // Built as a lambda so it can either be handed to the host's wrapper or invoked directly
        // below.
        val content: @Composable () -> Unit = {
            Column(
                Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The configured direction applies only to the card section; the extra content
                // keeps the surrounding layout direction.
                CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
                    SavedCardsSection(viewState, ::rowPaymentState)
                }

                // With no extra content, no AnimatedVisibility is added at all.
                if (extraContent != null) {
                    AnimatedVisibility(visible = viewState.phase == StoredCardPhase.ALL_CARDS) {
                        extraContent()
                    }
                }
            }
        }

        // Invoking a non-null host returns Unit, which is not null, so content() runs here only
        // when no host is set; otherwise the host decides where the content appears.
        slots.contentHost?.invoke(content) ?: content()
    }

    @Composable
    override fun Render() {
        // Uses the defaults: no extra content and hostTakesOverOnDecline false.
        StoredCardView()
    }

    override fun provideView(container: View): View {
        // Each call makes a new ComposeView from the container's context; the container itself is
        // not changed.
        val composeView = ComposeView(container.context)
        composeView.setContent { Render() }
        return composeView
    }

    /**
     * Renders only the new-card form when saved cards are hidden, the default card via
     * [DefaultCardView] in the default phase, and the full saved card list otherwise.
     */
    @Composable
    private fun SavedCardsSection(
        viewState: StoredCardViewState,
        paymentStateFor: (String) -> PaymentState,
    ) {
        if (viewState.savedCardsHidden) {
            // Example: with a Declined payment state and errorRowId equal to NEW_CARD_ROW_ID, the
            // form's pay button shows Declined; for any other failing id it gets Default.
            NewCardOnly(paymentStateFor(NEW_CARD_ROW_ID))

            // Returning here skips the default-row and list logic, so the phase has no effect
            // while saved cards are hidden.
            return
        }

        // When this is null, the full list below is shown even in the default phase.
        val defaultRow = viewModel.defaultRow()

        if (viewState.phase == StoredCardPhase.DEFAULT && defaultRow != null) {
            // The consent slot replaces the row's own abovePayButton value; with no default-row
            // consent it becomes null.
            val rowItem = defaultRow.copy(
                abovePayButton = slots.defaultRowConsent?.abovePayButton,
            )
            val state = paymentStateFor(defaultRow.id)
            val cvvComponent = viewModel.cvvComponentFor(defaultRow.id)
            // A lambda is made only when the row has a CVV component; otherwise DefaultCardView
            // receives null.
            val cvvContent: (@Composable () -> Unit)? = cvvComponent?.let { component ->
                { component.Render() }
            }
            // Remembered per view model, so the same expand action object is reused across
            // recompositions.
            val onExpand = remember(viewModel) { ExpandReference(viewModel) }

            // Captures the default row's id in this composition, so the submit targets that row.
            val onSubmit = { viewModel.submitSavedCard(defaultRow.id) }

            DefaultCardView(
                showPayButton = showPayButton,
                designTokens = designTokens,
                row = rowItem,
                cvvContent = cvvContent,
                belowPayButton = slots.defaultRowConsent?.belowPayButton,
                styles = styles,
                paymentState = state,
                onExpand = onExpand,
                onSubmit = onSubmit,
            )
        } else {
            // Unlike the default branch, rows are copied only when the stored-card consent has an
            // above slot; otherwise the view model's rows pass through with their own
            // abovePayButton values.
            val rowsForList = slots.storedCardRowConsent?.abovePayButton?.let { above ->
                viewModel.rows().map { it.copy(abovePayButton = above) }
            } ?: viewModel.rows()
            val selectedId = viewModel.selectedId
            val disabledIds = viewModel.disabledRows()

            // Each pay button looks up the payment state for its own row id, so a decline shows
            // only under the row that failed.
            val payButtonForSelected: (@Composable (String) -> Unit)? = if (showPayButton) {
                { instrumentReference ->
                    payButton(paymentStateFor(instrumentReference)) {
                        viewModel.submitSavedCard(instrumentReference)
                    }
                }
            } else {
                null
            }

            // The same below-pay-button slot is rendered for every row; the row id is not used.
            val belowPayButtonFor: (@Composable (String) -> Unit)? =
                slots.storedCardRowConsent?.belowPayButton?.let { slot ->
                    { _: String -> slot() }
                }

            // The new-card row is passed as the header of the modified-rows area, and each row's
            // CVV component, when one exists, is drawn through the row render callback.
            SavedCardListView(
                rows = rowsForList,
                selectedRowId = selectedId,
                modifiedRows = disabledIds,
                tokens = designTokens,
                rowTestTagPrefix = "stored_card_saved_row_",
                onRowSelectedCallback = payButtonForSelected,
                topBannerSection = styles.savedCardsHeaderItem(),
                onRowRenderCallback = { instrumentReference ->
                    viewModel.cvvComponentFor(instrumentReference)?.Render()
                },
                modifiedRowsHeader = {
                    NewCardRow(
                        showRow = viewModel.isNewCardSelected(),
                        newCardPaymentState = paymentStateFor(NEW_CARD_ROW_ID),
                    )
                },
                listRegionFooter = slots.listConsentFooter,
                onRowRemoveCallback = belowPayButtonFor,
            )
        }
    }

    /**
     * Renders the new-card form and its pay button inside the saved card list container, used
     * when saved cards are hidden.
     */
    @Composable
    private fun NewCardOnly(newCardPaymentState: PaymentState) {
        // The form, its above-button consent and the pay button stack in that order, with 16 dp
        // gaps and 24 dp padding inside the container.
        SavedCardListContainerView(
            tokens = designTokens,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Each slot is optional; a missing form or consent draws nothing and leaves no
                // gap.
                slots.newCardView?.invoke()
                slots.newCardRowConsent?.abovePayButton?.invoke()
                if (showPayButton) {
                    payButton(
                        state = newCardPaymentState,
                        onClick = { viewModel.submitNewCard() },
                    )
                }
            }

            // The divider is drawn only together with a footer, so no divider appears when there
            // is no list consent footer.
            slots.listConsentFooter?.let { listFooter ->
                SavedCardListDividerView(tokens = designTokens)
                listFooter()
            }
        }
    }

    @Composable
    private fun NewCardRow(showRow: Boolean, newCardPaymentState: PaymentState) {
        // Remembered per view model, so the row's action object stays the same across
        // recompositions.
        val selectAction = remember(viewModel) { SelectNewCardReference(viewModel) }
        // This is always built unselected. Whether its pay button shows is decided by
        // showRow from isNewCardSelected.
        val newCardRow = SavedCardRowItem(
            id = NEW_CARD_ROW_ID,
            scheme = SchemeImageStyle(
                item = styles.newCardImageStyle,
            ),
            isDefault = false,
            isEditable = true,
            isUnavailable = false,
            expiredLabel = styles.expiredLabelItem(),
            defaultLabel = styles.defaultLabelItem(),
            title = styles.useANewCardItem(),
            infoImage = styles.infoImageStyle,
            unavailableLabel = styles.unavailableLabelItem(),
            action = selectAction,
            isSelected = false,
            abovePayButton = {
                // New-card form followed by its consent slot, shown inside the row.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    slots.newCardView?.invoke()
                    slots.newCardRowConsent?.abovePayButton?.invoke()
                }
            },
        )
        // This button submits the new card, not a saved one, and uses the payment state the caller
        // looked up for NEW_CARD_ROW_ID.
        val rowPayButton: (@Composable () -> Unit)? = if (showPayButton) {
            {
                payButton(
                    state = newCardPaymentState,
                    onClick = { viewModel.submitNewCard() },
                )
            }
        } else {
            null
        }

        // The selection passed here is showRow, not the row item's own false value.
        SavedCardRowView(
            tokens = designTokens,
            rowItem = newCardRow,
            isSelected = showRow,
            rowTestTag = "stored_card_new_card_row",
            onRowActionCallback = rowPayButton,
            onRowRemoveCallback = slots.newCardRowConsent?.belowPayButton,
        )
    }

    /**
     * Renders the pay button for the given state through [StoredCardPayButtonView].
     */
    @Composable
    private fun payButton(state: PaymentState, onClick: () -> Unit) {
        // Every pay button in this renderer, for saved and new cards alike, goes through this one
        // call with the shared styles and tokens.
        StoredCardPayButtonView(styles, designTokens, state, onClick)
    }
}
