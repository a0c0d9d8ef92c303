/*
 * Builds the wallet screen from a DiComponent. It reuses or creates a WalletScreenViewModel for
 * that component and watches both the wallet repository and the view model's state. Each saved
 * payment method becomes a selectable card row, and an add-card row follows them. Style items, the
 * CVV components and the pay button are remembered against di or the style provider, so their
 * mutable state survives recomposition. The error text and the button's enabled flag are written
 * into those items on every recomposition. Row taps go to the view model's onSelect, and the pay,
 * logout and default-checkbox events go straight to its methods.
 */
package com.garvatro.components.rememberme.wallet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.viewmodel.compose.viewModel
import com.garvatro.components.interfaces.model.CardMetadata
import com.garvatro.components.paymentmethods.core.savedcard.model.SavedCardRowItem
import com.garvatro.components.paymentmethods.core.savedcard.model.SchemeImageStyle
import com.garvatro.components.rememberme.di.DiComponent
import com.garvatro.components.rememberme.model.RememberMeScreen
import com.garvatro.components.rememberme.model.WalletPaymentMethod
import com.garvatro.components.rememberme.usecase.SubmitSavedCardUseCase
import com.garvatro.components.rememberme.utils.NavControllerWrapper
import com.garvatro.components.rememberme.utils.TestTags
import com.garvatro.components.ui.R
import com.garvatro.components.ui.model.ButtonItem
import com.garvatro.components.ui.model.state.InternalButtonState
import com.garvatro.components.ui.model.style.base.ImageStyle
import com.garvatro.components.ui.utils.extensions.Utils
import com.garvatro.components.ui.utils.extensions.toCardScheme
import com.garvatro.components.ui.mapper.ButtonStyleToInternalStateMapper
import com.garvatro.components.ui.mapper.TextLabelStyleToStateMapper
import com.garvatro.components.ui.style.DefaultButtonStyle
import java.util.Calendar

/** The consumer's saved cards with the add-card row; the selected row shows its CVV field and the pay button. */
@Composable
@Suppress("LongParameterList", "LongMethod")
internal fun WalletScreenView(
    di: DiComponent,
    navControllerWrapper: NavControllerWrapper<RememberMeScreen>,
    customAddCardView: @Composable () -> Unit,
    onSubmitNewCard: suspend (String, Boolean, () -> Unit) -> Unit,
    onSendCardMetaDataRequest: suspend (String) -> Result<CardMetadata>,
    isTokenizationInProgress: () -> Boolean,
    rememberMeAddCardMetadataProvider: () -> CardMetadata?,
) {
    // Keying by di's hash code gives each DiComponent its own view model within the same owner.
    // The factory lambda runs only when no view model exists yet for that key, so callbacks passed
    // in on later recompositions never reach an existing view model.
    val viewModel: WalletScreenViewModel = viewModel(key = "WalletScreenViewModel_${di.hashCode()}") {
        WalletScreenViewModel(
            stateRepository = di.walletScreenViewStateRepository(),
            walletRepository = di.walletRepository(),
            stateManager = di.paymentStateManager(),
            submitSavedCard = SubmitSavedCardUseCase(di.submitSavedCardUseCaseRequest()),
            logoutUseCase = di.logoutUseCase(),
            challengeRepository = di.challengeRepository(),
            screenEvents = di.screenEventNavigationRepository(),
            paymentState = di.paymentStateFlow(),
            rememberMeCallback = di.callback(),
            onSendCardMetaDataRequest = onSendCardMetaDataRequest,
            onSubmitNewCard = onSubmitNewCard,
            jwtToken = { di.jwtTokenRepository().flow.value },
        )
    }
    // A null wallet gives an empty method list below, and the email then falls back to the
    // authentication repository's value.
    val wallet by di.walletRepository().flow.collectAsState()
    val state by viewModel.state.collectAsState()
    val styleProvider = remember(di) { di.styleProvider() }
    val tokens = di.designTokens()
    val cvvComponents = remember(di) { di.savedCardCvvComponents() }

    // Navigating away when the wallet is gone (logged out) is left to the screen events.
    val methods = wallet?.paymentMethods.orEmpty()
    // Rows are rebuilt only when the method list or the style provider changes. Each row's action
    // sends that row to the view model's onSelect.
    val rows = remember(methods, styleProvider) {
        methods.map { method -> method.toRow(di) { viewModel.onSelect(it) } }
    }
    // The add-card row uses the fixed ADD_CARD_ID so that onPayButtonClick can tell it apart from
    // saved cards. Its action is attached after construction because the action must pass the
    // finished item itself to onSelect.
    val addCardItem = remember(styleProvider) {
        SavedCardRowItem(
            id = WalletScreenViewModel.ADD_CARD_ID,
            scheme = SchemeImageStyle(ImageStyle(drawableId = R.drawable.cko_ic_card, color = Utils.primaryColor(tokens))),
            expiredLabel = styleProvider.expiredTagViewItem(),
            defaultLabel = styleProvider.defaultTagViewItem(),
            title = styleProvider.addCardViewItem(),
            infoImage = ImageStyle(drawableId = R.drawable.cko_ic_info),
            unavailableLabel = styleProvider.cardNotSupportedViewItem(),
            abovePayButton = customAddCardView,
        ).let { item -> item.copy(action = { viewModel.onSelect(item) }) }
    }
    // The error item is remembered once per style provider. Its text is then overwritten with the
    // state's current message on each recomposition, or with an empty string when there is none.
    val errorItem = remember(styleProvider) { styleProvider.walletErrorViewItem(null) }
    errorItem.state.text.value = state.cardDetailsErrorMessage.orEmpty()
    // The button is built once per di with a solid style taken from the design tokens. The two
    // mapper outputs supply the button's internal style and the mutable state it reads.
    val buttonItem = remember(di) {
        val style = DefaultButtonStyle.solid(
            styleProvider.payButtonText(),
            Utils.actionColor(tokens),
            Utils.inverseColor(tokens),
            Utils.borderButtonRadius(tokens),
            Utils.successColor(tokens),
            Utils.buttonFont(tokens),
        )
        ButtonItem(
            di.buttonStyleToInternalStyleMapper().map(style),
            ButtonStyleToInternalStateMapper(TextLabelStyleToStateMapper()).map(style),
        ).also { it.state.isEnabled.value = true }
    }
    // Written on every recomposition, so the pay button is disabled whenever
    // isTokenizationInProgress returns true at that moment. This overrides the true set inside the
    // remember block.
    buttonItem.state.isEnabled.value = !isTokenizationInProgress()

    // Runs each time the wallet value changes. If the selected id matches no method and is not the
    // add-card id, the first row becomes selected; an empty wallet leaves the selection as it is.
    // Example: the selected card of a two-card wallet disappears from a new wallet value, so the
    // remaining card is selected.
    LaunchedEffect(wallet) {
        // Keeps the selection on a card that exists.
        if (wallet != null && methods.none { it.id == state.selectedMethodId } && state.selectedMethodId != WalletScreenViewModel.ADD_CARD_ID) {
            rows.firstOrNull()?.let { viewModel.onSelect(it) }
        }
    }

    Column(modifier = Modifier.fillMaxWidth().testTag(TestTags.RM_WALLET_SCREEN)) {
        // showFooter falls back to true when there is no config. cardAction renders the CVV
        // component for the saved method with the given id, and renders nothing for any other id,
        // such as the add-card id.
        WalletListView(
            tokens = tokens,
            showFooter = di.config()?.useNativeAuthentication ?: true,
            kmpRememberMe = di.kmpRememberMe(),
            getToKnowUsItem = styleProvider.getToKnowUsViewItem(),
            onInfoClick = { navControllerWrapper.navigateToDialog(RememberMeScreen.GetToKnowUsDialog) },
            selectedMethodId = state.selectedMethodId.orEmpty(),
            logoutTextItem = styleProvider.logoutViewItem(),
            emailItem = styleProvider.walletEmailViewItem(wallet?.email ?: di.authInfoRepository().email.value),
            overflowImageStyle = ImageStyle(drawableId = com.garvatro.components.rememberme.R.drawable.cko_ic_more, color = Utils.primaryColor(tokens)),
            walletListItems = rows,
            addCardItem = addCardItem,
            onLogoutClick = viewModel::onLogoutClick,
            defaultPaymentItem = styleProvider.defaultPaymentViewItem(),
            showDefaultCheckbox = true,
            onDefaultPaymentChanged = viewModel::onDefaultPaymentCheckedChange,
            cardAction = { cardId ->
                val method = methods.firstOrNull { it.id == cardId }
                method?.let { cvvComponents.componentFor(it.id, it.scheme, it.localScheme) {} }?.Render()
            },
            showPayButton = true,
            buttonItem = buttonItem,
            errorLabelViewItem = errorItem,
            onPayButtonClick = viewModel::onPayButtonClick,
            paymentStateFlow = di.paymentStateFlow(),
        )
    }
}

/**
 * Turns a saved method into a row. The scheme icon falls back to the generic card image when the
 * scheme is unknown. A row is marked unavailable only when three things hold: its scheme is known,
 * the supported list is non-empty, and that list lacks the scheme.
 */
private fun WalletPaymentMethod.toRow(di: DiComponent, onSelect: (SavedCardRowItem) -> Unit): SavedCardRowItem {
    val styleProvider = di.styleProvider()
    val cardScheme = scheme?.toCardScheme()
    val supported = cardScheme == null || di.supportedSchemes().isEmpty() || cardScheme in di.supportedSchemes()
    val now = Calendar.getInstance()
    // A card counts as expired from the month after its expiry month, and Calendar.MONTH is
    // zero-based, hence the + 1. Example: with the current month 3 of year Y, a card ending 2/Y is
    // expired and one ending 3/Y is not. A missing month or year never counts as expired.
    val expired = expiryYear != null && expiryMonth != null &&
        (expiryYear < now.get(Calendar.YEAR) || (expiryYear == now.get(Calendar.YEAR) && expiryMonth < now.get(Calendar.MONTH) + 1))
    val item = SavedCardRowItem(
        id = id,
        bin = bin,
        scheme = SchemeImageStyle(
            ImageStyle(drawableId = cardScheme?.imageId ?: R.drawable.cko_ic_card, color = Utils.primaryColor(di.designTokens())),
        ),
        isDefault = isDefault,
        isUnavailable = !supported,
        isExpired = expired,
        expiredLabel = styleProvider.expiredTagViewItem(),
        defaultLabel = styleProvider.defaultTagViewItem(),
        title = styleProvider.maskedCardHeadingViewItem(last4),
        infoImage = ImageStyle(drawableId = R.drawable.cko_ic_info, color = Utils.errorColor(di.designTokens())),
        unavailableLabel = styleProvider.cardNotSupportedViewItem(),
        requiresCvv = di.savedCardCvvComponents().requiresCvv(scheme, localScheme),
    )
    // The action captures the item built without an action, so onSelect receives that copy.
    // onSelect reads its id and bin, then hands it to CardBinCollector.
    return item.copy(action = { onSelect(item) })
}
