/*
 * Builds the authentication screen from the DI component's repositories and a keyed view model,
 * then shows either a challenge view or an OTP view under a heading. AuthenticationView collects
 * the email and hint id from AuthInfoRepository to form the view-model key. It then collects the
 * view model's state and the challenge repository's hint type, and passes both down.
 * AuthenticationContainerContent wraps everything in ContainerView, hiding details when the config
 * turns on discreet UI. AuthenticationColumnContent stacks the heading, an optional description
 * and the active sub-view, while createViewModel seeds the style's email field at creation time.
 */
package com.garvatro.components.rememberme.authentication

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.garvatro.components.interfaces.model.rememberme.HintType
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.rememberme.challenge.ChallengeView
import com.garvatro.components.rememberme.data.AuthInfoRepository
import com.garvatro.components.rememberme.di.DiComponent
import com.garvatro.components.rememberme.model.authentication.AuthenticationScreenStyle
import com.garvatro.components.rememberme.model.authentication.AuthenticationViewType
import com.garvatro.components.rememberme.model.authentication.toAuthenticationScreenStyle
import com.garvatro.components.rememberme.otp.OTPView
import com.garvatro.components.rememberme.ui.common.ContainerView
import com.garvatro.components.ui.view.TextLabelView

@Composable
fun AuthenticationView(
    di: DiComponent,
    onChangeClick: () -> Unit,
    onInfoClick: () -> Unit,
    onContinueWithoutSavedDetailsClick: () -> Unit
) {
    val authInfoRepository = di.authInfoRepository()
    val emailState = authInfoRepository.email.collectAsState()
    val hintId by authInfoRepository.hintId.collectAsState()
    // Keyed by email and hint so a new view model is created when either changes
    val uniqueId = "AuthenticationViewModel${emailState.value}_$hintId"
    // The initializer runs only when no view model is stored under this key in the current owner.
    // emailState is passed as a State, so the email is read at that moment.
    val viewModel: AuthenticationViewModel =
        viewModel(key = uniqueId, initializer = { createViewModel(di, authInfoRepository, emailState) })
    val viewState by viewModel.state.collectAsState()
    // The hint type is collected from the challenge repository directly rather than from
    // viewState, so the description follows repository changes without a new view model.
    val hintType by di.challengeRepository().hintType.collectAsState()

    AuthenticationContainerContent(
        di.designTokens(),
        viewState.style,
        viewState.viewType,
        hintType,
        viewModel::goToChallengeView,
        onChangeClick,
        onInfoClick,
        onContinueWithoutSavedDetailsClick,
        di
    )
}

@Composable
private fun AuthenticationContainerContent(
    tokens: DesignTokens?,
    style: AuthenticationScreenStyle,
    viewType: AuthenticationViewType,
    hintType: HintType?,
    goToChallengeView: () -> Unit,
    onChangeClick: () -> Unit,
    onInfoClick: () -> Unit,
    onContinueWithoutSavedDetailsClick: () -> Unit,
    component: DiComponent
) {
    // Keyed on the component, so the config is read once per DiComponent instance. A null config
    // or a null flag both count as false, which keeps details visible.
    val discreetUi = remember(component) { component.config()?.discreetUi == true }
    ContainerView(
        style = style,
        tokens = tokens,
        onChangeClick = onChangeClick,
        onInfoClick = onInfoClick,
        onContinueWithoutSavedDetailsClick = onContinueWithoutSavedDetailsClick,
        hideDetails = discreetUi
    ) {
        AuthenticationColumnContent(
            style,
            hintType,
            viewType,
            component,
            goToChallengeView
        )
    }
}

@Composable
private fun AuthenticationColumnContent(
    style: AuthenticationScreenStyle,
    hintType: HintType?,
    viewType: AuthenticationViewType,
    component: DiComponent,
    goToChallengeView: () -> Unit
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TextLabelView(style.headingItem.style, style.headingItem.state)
        // A description is shown only when a hint type exists and descriptionItem returns a
        // non-null item for it. Otherwise only the heading appears.
        hintType?.let { style.descriptionItem(it) }?.let { TextLabelView(it.style, it.state) }
        // Exhaustive over both view types. OTPView receives the view model's goToChallengeView
        // callback.
        when (viewType) {
            AuthenticationViewType.CHALLENGE -> ChallengeView(component)
            AuthenticationViewType.OTP -> OTPView(component, goToChallengeView)
        }
    }
}

private fun createViewModel(
    component: DiComponent,
    authInfoRepository: AuthInfoRepository,
    state: State<String?>
) = AuthenticationViewModel(
    challengeRepository = component.challengeRepository(),
    authInfoRepository = authInfoRepository,
    style = component.styleProvider().toAuthenticationScreenStyle().apply {
        // The email field is filled before the style reaches the view model, and a null email
        // becomes an empty string.
        emailItem.state.text.value = state.value.orEmpty()
    }
)
