/*
 * Builds the save-card section of a remember-me flow with Jetpack Compose. The first overload gets
 * a SaveCardViewModel from the current view-model store, collects its state, and hands state and
 * callbacks to the stateless second overload. The second overload draws a checkbox with a
 * call-to-action label. It reveals the contact fields and legal text with an animation only while
 * the state is checked, and can append a divider and a secured-by footer. Toggles are sent up
 * through onCheckedChange, and the state that comes back drives the reveal.
 */
package com.garvatro.components.rememberme.savecard

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.interfaces.usecase.SuspendUseCase
import com.garvatro.components.kmp.rememberme.shared.CheckoutKMPRememberMe
import com.garvatro.components.rememberme.footer.LegalTextView
import com.garvatro.components.rememberme.footer.SaveCardCtaLabelView
import com.garvatro.components.rememberme.footer.SecuredByCheckoutFooterContainer
import com.garvatro.components.rememberme.model.RememberMeContactFieldsActions
import com.garvatro.components.rememberme.ui.common.ContainerDivider
import com.garvatro.components.rememberme.utils.TestTags
import com.garvatro.components.ui.model.TextLabelViewItem
import com.garvatro.components.ui.utils.FlowAnimations
import com.garvatro.components.ui.view.CheckboxLabelView

/**
 * Save Card UI composable
 */
@Composable
internal fun SaveCardView(
    tokens: DesignTokens?,
    checkIsAccountAvailableUseCase: SuspendUseCase<String, Unit>,
    repository: SaveCardViewStateRepository,
    goToCountryPicker: () -> Unit,
    goToLegalWebView: (String) -> Unit,
    showSecuredBy: Boolean,
    kmpRememberMe: CheckoutKMPRememberMe,
    getToKnowUsItem: TextLabelViewItem,
    legalTextViewItem: TextLabelViewItem,
    showFooter: Boolean = true,
    onLearnMoreClick: () -> Unit = {}
) {
    // The factory lambda runs only when the store owner has no SaveCardViewModel yet, so later
    // recompositions reuse the same instance and ignore any new use case or repository passed in.
    val viewModel: SaveCardViewModel = viewModel {
        SaveCardViewModel(checkIsAccountAvailableUseCase, repository)
    }
    // collectAsState makes this function recompose whenever the view model's state emits, and
    // value reads the current snapshot.
    val state = viewModel.state.collectAsState().value

    // initiallyChecked is not passed here, so the stateless overload starts its transition from
    // false.
    SaveCardView(
        tokens = tokens,
        state = state,
        onCheckedChange = viewModel::onCheckedChange,
        contactFieldsActions = viewModel.contactFieldsActions(),
        goToCountryPicker = goToCountryPicker,
        goToLegalWebView = goToLegalWebView,
        showSecuredBy = showSecuredBy,
        kmpRememberMe = kmpRememberMe,
        getToKnowUsItem = getToKnowUsItem,
        legalTextViewItem = legalTextViewItem,
        showFooter = showFooter,
        onLearnMoreClick = onLearnMoreClick
    )
}

// region SaveCardView
@Composable
internal fun SaveCardView(
    tokens: DesignTokens?,
    state: SaveCardViewState,
    onCheckedChange: (Boolean) -> Unit,
    contactFieldsActions: RememberMeContactFieldsActions,
    goToCountryPicker: () -> Unit,
    goToLegalWebView: (String) -> Unit,
    initiallyChecked: Boolean = false,
    showSecuredBy: Boolean,
    kmpRememberMe: CheckoutKMPRememberMe,
    getToKnowUsItem: TextLabelViewItem,
    legalTextViewItem: TextLabelViewItem,
    showFooter: Boolean = true,
    onLearnMoreClick: () -> Unit = {}
) {
    // Remembered so the transition survives recomposition. For example, with initiallyChecked
    // false and a state that arrives already checked, the current state starts at false and the
    // target is true, so the fields animate in instead of appearing at once.
    val animatedVisibilityState =
        remember { MutableTransitionState(initiallyChecked) }
    // Reassigned on every recomposition so the animation target always follows the latest
    // isChecked. Setting it to the value it already holds starts nothing new.
    animatedVisibilityState.targetState = state.isChecked
    // Keyed on saveCardLabelItem, so the copy is rebuilt only when that item changes. The 16dp end
    // padding is appended to the item's existing modifier chain rather than replacing it.
    val saveCardCtaLabelViewItem =
        remember(state.saveCardLabelItem) {
            state.saveCardLabelItem.copy(
                style = state.saveCardLabelItem.style.copy(
                    modifier = state.saveCardLabelItem.style.modifier.padding(end = 16.dp),
                ),
            )
        }
    Column(modifier = Modifier.padding(top = 16.dp)) {
        CheckboxLabelView(
            tokens = tokens,
            labelItem = saveCardCtaLabelViewItem,
            checked = state.isChecked,
            onCheckedChange = onCheckedChange,
            testTag = TestTags.RM_SAVE_CARD_CHECKBOX
        ) {
            // Tapping the label flips the isChecked value captured in this composition, so the
            // label acts like the checkbox itself.
            SaveCardCtaLabelView(
                labelViewItem = saveCardCtaLabelViewItem,
                onCheckoutInfoClick = onLearnMoreClick,
                onToggle = { onCheckedChange(!state.isChecked) }
            )
        }

        // Visibility follows the transition state rather than isChecked directly. On uncheck the
        // fields stay composed until the exit animation ends.
        AnimatedVisibility(
            visibleState = animatedVisibilityState,
            enter = FlowAnimations.defaultEnterTransition,
            exit = FlowAnimations.defaultExitTransition,
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                RememberMeContactFieldsView(
                    state = state,
                    actions = contactFieldsActions,
                    goToCountryPicker = goToCountryPicker
                )
                // Each legal link passes its own fixed address to goToLegalWebView, one for the
                // terms tab and one for the privacy tab.
                LegalTextView(
                    modifier = Modifier.padding(top = 16.dp),
                    legalText = legalTextViewItem,
                    onTermsClick = {
                        goToLegalWebView(
                            "https://www.payments.example/for-consumers/legal?tab=terms-of-service"
                        )
                    },
                    onPrivacyNoticeClick = {
                        goToLegalWebView(
                            "https://www.payments.example/for-consumers/legal?tab=privacy-policy"
                        )
                    }
                )
            }
        }

        // When showFooter is false, the spacer, the divider and the footer are all left out.
        if (showFooter) {
            Spacer(modifier = Modifier.height(16.dp))
            ContainerDivider(tokens)

            // showSecuredBy is passed as useTokens. The info click reuses onLearnMoreClick, the
            // same callback as the label's checkout-info link.
            SecuredByCheckoutFooterContainer(
                useTokens = showSecuredBy,
                kmpRememberMe = kmpRememberMe,
                tokens = tokens,
                getToKnowUsItem = getToKnowUsItem,
                onInfoClick = onLearnMoreClick,
                modifier = Modifier.padding(top = 16.dp, start = 0.dp, end = 0.dp)
            )
        }
    }
}
// endregion
