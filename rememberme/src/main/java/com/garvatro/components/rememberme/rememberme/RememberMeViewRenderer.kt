/*
 * Exposes composable entry points that each pass one shared DiComponent to a navigation-host or
 * view composable, so callers never handle it themselves. Before composing their host, some entry
 * points push customer info and a flag into the save-card view-state repository. Those calls are
 * wrapped in remember, so they run only on first composition and when their inputs change, not on
 * every recomposition. The host composed next receives the same di. Convenience overloads fill in
 * a flag value of true.
 */
package com.garvatro.components.rememberme.rememberme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.garvatro.components.interfaces.model.CardMetadata
import com.garvatro.components.rememberme.authentication.StoredCardAuthenticationView
import com.garvatro.components.rememberme.di.DiComponent
import com.garvatro.components.rememberme.model.CustomerInfo
import com.garvatro.components.rememberme.savecard.ImplicitConsentFieldsNavHostView
import com.garvatro.components.rememberme.savecard.ImplicitConsentTermsNavHostView
import com.garvatro.components.rememberme.savecard.SaveCardNavHostView
import com.garvatro.components.rememberme.savecard.StoredCardConsentFooterNavHostView
import com.garvatro.components.rememberme.savecard.StoredCardExplicitConsentNavHostView
import com.garvatro.components.rememberme.savecard.StoredCardListConsentFooterNavHostView
import com.garvatro.components.ui.model.CardScheme

/**
 * Every entry point uses the single di given at construction, so all views rendered from one
 * instance share one DI component.
 */
abstract class RememberMeViewRenderer(private val di: DiComponent) {

    @Composable
    private fun initiate(customerInfo: CustomerInfo?, scrollLock: Boolean = false) {
        // Keying on di, customerInfo and scrollLock makes the block run on first composition and
        // again only when one of those changes. Without remember, initiate would be called again
        // on every recomposition.
        remember(di, customerInfo, scrollLock) {
            di.saveCardViewStateRepository().initiate(customerInfo, scrollLock)
        }
    }

    @Composable
    private fun initiateStoredCardRow(customerInfo: CustomerInfo?, allowGesture: Boolean) {
        // Same keying as initiate, but with allowGesture as a key and initiateOnce called instead
        // of initiate.
        remember(di, customerInfo, allowGesture) {
            di.saveCardViewStateRepository().initiateOnce(customerInfo, allowGesture)
        }
    }

    @Composable
    fun SaveCardView(
        customerInfo: CustomerInfo? = null
    ) {
        // Runs before SaveCardNavHostView in the same composition, and scrollLock keeps its
        // default of false here.
        initiate(customerInfo)
        SaveCardNavHostView(di)
    }

    @Composable
    fun StoredCardExplicitConsentView(
        customerInfo: CustomerInfo? = null,
    ) {
        // Overload that fixes allowGesture to true.
        StoredCardExplicitConsentView(customerInfo, true)
    }

    @Composable
    fun StoredCardExplicitConsentView(
        customerInfo: CustomerInfo?,
        allowGesture: Boolean,
    ) {
        initiateStoredCardRow(customerInfo, allowGesture)
        StoredCardExplicitConsentNavHostView(di)
    }

    @Composable
    fun StoredCardConsentFooterView() {
        StoredCardConsentFooterNavHostView(di)
    }

    @Composable
    fun StoredCardAuthenticationView(
        cvvPlaceholderText: String?,
        brand: CardScheme?,
        isVisible: Boolean,
        onChangeClick: () -> Unit,
        onContinueWithoutSavedDetailsClick: () -> Unit,
        onAuthenticated: (String) -> Unit,
    ) {
        StoredCardAuthenticationView(
            di,
            cvvPlaceholderText,
            brand,
            isVisible,
            onChangeClick,
            onContinueWithoutSavedDetailsClick,
            onAuthenticated,
        )
    }

    @Composable
    fun StoredCardListConsentFooterView() {
        StoredCardListConsentFooterNavHostView(di)
    }

    @Composable
    fun ImplicitConsentFieldsView(
        customerInfo: CustomerInfo? = null,
        onExistingAccountDetected: () -> Unit
    ) {
        // Uses stored-card-row initiation with allowGesture fixed to true, the same as the
        // explicit-consent overload's default.
        initiateStoredCardRow(customerInfo, true)
        ImplicitConsentFieldsNavHostView(
            di,
            onExistingAccountDetected
        )
    }

    @Composable
    fun ImplicitConsentTermsView(
        optOutEnabled: Boolean,
        onOptOutClick: () -> Unit,
    ) {
        // Overload that fixes hasExistingCustomerInfo to true.
        ImplicitConsentTermsView(optOutEnabled, onOptOutClick, true)
    }

    @Composable
    fun ImplicitConsentTermsView(
        optOutEnabled: Boolean,
        onOptOutClick: () -> Unit,
        hasExistingCustomerInfo: Boolean,
    ) {
        ImplicitConsentTermsNavHostView(
            di,
            optOutEnabled,
            onOptOutClick,
            hasExistingCustomerInfo,
        )
    }

    @Composable
    fun RememberMeView(
        modifier: Modifier = Modifier,
        alternativeView: @Composable () -> Unit,
        addCardView: @Composable () -> Unit,
        onSubmitNewCard: suspend (String, Boolean, () -> Unit) -> Unit,
        onSendCardMetaDataRequest: suspend (bin: String) -> Result<CardMetadata>,
        isTokenizationInProgress: () -> Boolean,
        rememberMeAddCardMetadataProvider: () -> CardMetadata,
    ) {
        // RememberMeNavHostView is not imported, so it resolves from this package. No initiation
        // happens first, and every callback is passed through unchanged.
        RememberMeNavHostView(
            modifier,
            di,
            alternativeView,
            addCardView,
            onSubmitNewCard,
            onSendCardMetaDataRequest,
            isTokenizationInProgress,
            rememberMeAddCardMetadataProvider,
        )
    }
}
