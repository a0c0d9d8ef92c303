/*
 * Shows the step where the user picks a hint to receive a challenge. The public composable gets
 * the auth info repository from the DI component, watches its email and hint id, and builds a
 * ChallengeViewModel for that pair. It then hands the view model's state and two callbacks to a
 * private composable that takes only plain values. While a request is loading, that composable
 * shows a spinner and a cancel label. Otherwise it shows the hint buttons, and a tap on one goes
 * back to the view model's createChallenge.
 */
package com.garvatro.components.rememberme.challenge

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.garvatro.components.interfaces.model.rememberme.HintItem
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.rememberme.di.DiComponent
import com.garvatro.components.rememberme.model.authentication.AuthenticationScreenStyle
import com.garvatro.components.rememberme.model.authentication.toAuthenticationScreenStyle
import com.garvatro.components.rememberme.utils.TestTags
import com.garvatro.components.ui.utils.extensions.Utils
import com.garvatro.components.ui.view.TextLabelView

@Composable
fun ChallengeView(di: DiComponent) {
    val authInfoRepository = di.authInfoRepository()

    // Collecting both flows as Compose state means any new email or hint id recomposes this
    // function and produces a new key below. A null value is written into the key as the text
    // "null".
    val email = authInfoRepository.email.collectAsState()
    val hintId = authInfoRepository.hintId.collectAsState()

    // Keyed on email and hint so a new view model is created when either changes
    val viewModel: ChallengeViewModel = viewModel(
        key = "ChallengeViewModel_${email.value}_${hintId.value}",
        initializer = {
            ChallengeViewModel(
                authInfoRepository = authInfoRepository,
                createHintChallengeUseCase = di.createHintChallengeUseCase(),
                challengeRepository = di.challengeRepository(),
                style = di.styleProvider().toAuthenticationScreenStyle()
            )
        }
    )

    // The value is read during composition, so each new ChallengeViewState from the view model
    // redraws the private overload below.
    val state = viewModel.state.collectAsState().value

    // Overload resolution picks the private version here because this call passes design tokens,
    // style and hint items rather than a DI component.
    ChallengeView(
        tokens = di.designTokens(),
        style = state.style,
        loading = state.isLoading,
        onCancel = viewModel::cancelChallengeRequest,
        whatsappHint = state.whatsappHint,
        emailHint = state.emailHint,
        phoneHint = state.phoneHint,
        onHintSelected = viewModel::createChallenge
    )
}

@Composable
private fun ChallengeView(
    tokens: DesignTokens?,
    style: AuthenticationScreenStyle,
    loading: Boolean,
    onCancel: () -> Unit,
    whatsappHint: HintItem?,
    emailHint: HintItem?,
    phoneHint: HintItem?,
    onHintSelected: (HintItem) -> Unit
) {
    // Loading is set by createChallenge and cleared by a failed request, by cancelling, or by any
    // new email or hints emission that rebuilds the state.
    if (loading) {
        CircularProgressIndicator(
            modifier = Modifier.width(32.dp),
            color = Color(Utils.secondaryColor(tokens)),
            trackColor = Color(Utils.backgroundColor(tokens))
        )

        // copy keeps every other field of the different-method style and only replaces its
        // modifier. The new modifier makes the label a clickable button that cancels the pending
        // request, and tags it for UI tests.
        TextLabelView(
            style = style.differentMethodItem.style.copy(
                modifier = style.differentMethodItem.style.modifier
                    .clickable(
                        role = Role.Button,
                        onClick = { onCancel() }
                    )
                    .testTag(TestTags.OTP_DIFFERENT_METHOD_BUTTON)
            ), state = style.differentMethodItem.state
        )
    } else {
        // The hints are passed as they are, so any of them may be null when the repository holds
        // no hint of that type.
        ChallengeButtonsView(
            tokens = tokens,
            style = style,
            whatsApp = whatsappHint,
            email = emailHint,
            phone = phoneHint,
            createChallenge = onHintSelected
        )
    }
}
