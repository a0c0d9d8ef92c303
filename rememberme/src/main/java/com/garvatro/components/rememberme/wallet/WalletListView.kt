/*
 * Renders the wallet screen as a saved-card list, placing an add-card row above the saved rows, a
 * header with the email and logout control, and a secured-by footer around them. One bottom-action
 * lambda holds an optional error label and an optional pay button. It is built once and handed
 * both to the list as its selected-row callback and to the add-card row. The payment state is
 * collected from the given flow so that the pay button shows the latest value each time it is
 * drawn.
 */
package com.garvatro.components.rememberme.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.kmp.rememberme.shared.CheckoutKMPRememberMe
import com.garvatro.components.paymentmethods.core.savedcard.ComponentPayButtonView
import com.garvatro.components.paymentmethods.core.savedcard.SavedCardListView
import com.garvatro.components.paymentmethods.core.savedcard.SavedCardRowView
import com.garvatro.components.paymentmethods.core.savedcard.model.SavedCardRowItem
import com.garvatro.components.rememberme.footer.SecuredByCheckoutFooterContainer
import com.garvatro.components.rememberme.utils.TestTags
import com.garvatro.components.ui.model.ButtonItem
import com.garvatro.components.ui.model.TextLabelViewItem
import com.garvatro.components.ui.model.style.base.ImageStyle
import com.garvatro.components.ui.view.TextLabelView
import kotlinx.coroutines.flow.StateFlow

/**
 * Wallet list container: maps wallet-specific screen state onto [SavedCardListView]
 * with the wallet header and the secured-by footer.
 */
@Composable
internal fun WalletListView(
    tokens: DesignTokens?,
    showFooter: Boolean,
    kmpRememberMe: CheckoutKMPRememberMe,
    getToKnowUsItem: TextLabelViewItem,
    onInfoClick: () -> Unit,
    selectedMethodId: String,
    logoutTextItem: TextLabelViewItem,
    emailItem: TextLabelViewItem,
    overflowImageStyle: ImageStyle,
    walletListItems: List<SavedCardRowItem>,
    addCardItem: SavedCardRowItem,
    onLogoutClick: () -> Unit,
    defaultPaymentItem: TextLabelViewItem,
    showDefaultCheckbox: Boolean,
    onDefaultPaymentChanged: (Boolean) -> Unit,
    cardAction: (@Composable (cardId: String) -> Unit)?,
    showPayButton: Boolean,
    buttonItem: ButtonItem,
    errorLabelViewItem: TextLabelViewItem,
    onPayButtonClick: () -> Unit,
    paymentStateFlow: StateFlow<PaymentState>,
) {
    // Collecting here, rather than inside the lambda, gives a single subscription for the
    // composable. The lambda reads `paymentState.value` at the moment it is invoked.
    val paymentState = paymentStateFlow.collectAsState()
    // The error label counts as present only when its text is non-empty, so an empty string hides
    // the label entirely.
    val shouldShowErrorMessage = errorLabelViewItem.state.text.value.isNotEmpty()

    // Either part alone is enough to make the block visible. For example, with `showPayButton`
    // false and error text "x", this is true and the column holds only the error label.
    val isBottomActionVisible = showPayButton || shouldShowErrorMessage

    // The lambda ignores `cardId`, so every row that invokes it shows identical content. When it
    // is null, the add-card row below also receives a null action callback.
    val customFooterView: (@Composable (cardId: String) -> Unit)? = if (isBottomActionVisible) {
        { _ ->
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The error label is emitted before the button, so it sits above it, 16dp apart
                // from the column spacing.
                if (shouldShowErrorMessage) {
                    TextLabelView(errorLabelViewItem.style, errorLabelViewItem.state)
                }

                // `showPayButton` is checked again here because the block can be visible for the
                // error alone.
                if (showPayButton) {
                    // The button's text and enabled flag are read from `buttonItem` state on each
                    // invocation, so they reflect that state when the row draws the footer.
                    ComponentPayButtonView(
                        text = buttonItem.state.textState.text.value,
                        enabled = buttonItem.state.isEnabled.value,
                        onClick = onPayButtonClick,
                        tokens = tokens,
                        paymentState = paymentState.value,
                        testTag = TestTags.RM_WALLET_PAY_BUTTON,
                    )
                }
            }
        }
    } else {
        // Null is used instead of an empty lambda so that both consumers can see there is no
        // bottom action and skip it.
        null
    }

    // The add-card row counts as selected, and is passed as `isSelected`, when `selectedMethodId`
    // equals its id. It reuses the shared footer bound to that id.
    SavedCardListView(
        rows = walletListItems,
        selectedRowId = selectedMethodId,
        tokens = tokens,
        rowTestTagPrefix = TestTags.RM_WALLET_LIST_ITEM,
        onRowSelectedCallback = customFooterView,
        onRowRenderCallback = cardAction,
        modifiedRowsHeader = {
            val isAddCardSelected = selectedMethodId == addCardItem.id
            SavedCardRowView(
                tokens = tokens,
                rowItem = addCardItem,
                isSelected = isAddCardSelected,
                defaultPaymentLabel = defaultPaymentItem,
                showDefaultCheckbox = showDefaultCheckbox,
                onDefaultPaymentChanged = onDefaultPaymentChanged,
                checkboxTestTag = TestTags.RM_SET_DEFAULT_CARD_CHECKBOX,
                rowTestTag = TestTags.RM_WALLET_ADD_CARD,
                onRowActionCallback = if (customFooterView == null) null else {
                    { customFooterView(addCardItem.id) }
                },
            )
        },
        listRegionHeader = {
            WalletListHeaderView(
                tokens = tokens,
                logoutButtonLabelItem = logoutTextItem,
                emailLabelViewItem = emailItem,
                overflowImageStyle = overflowImageStyle,
                onLogoutButtonClick = onLogoutClick
            )
        },
        listRegionFooter = {
            SecuredByCheckoutFooterContainer(
                useTokens = showFooter,
                kmpRememberMe = kmpRememberMe,
                tokens = tokens,
                getToKnowUsItem = getToKnowUsItem,
                onInfoClick = onInfoClick,
                modifier = Modifier.padding(start = 24.dp, top = 16.dp, end = 16.dp, bottom = 16.dp),
            )
        },
    )
}
