/*
 * Builds the authentication screen for a stored card or a saved account. It reads the email and
 * hint id from the auth info repository and keys a view model on them. It then renders a bordered
 * container: a header, a body heading, an optional hint description, and either the challenge or
 * the OTP view, with a footer below. A small nav host wraps the screen so the info link can open a
 * dialog destination. Leaving the screen runs one shared exit routine, whether a non-null JWT
 * arrives or the user continues without saved details.
 */
package com.garvatro.components.rememberme.authentication

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.garvatro.components.interfaces.model.rememberme.HintType
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.rememberme.challenge.ChallengeView
import com.garvatro.components.rememberme.di.DiComponent
import com.garvatro.components.rememberme.model.SaveCardScreen
import com.garvatro.components.rememberme.model.authentication.AuthenticationScreenStyle
import com.garvatro.components.rememberme.model.authentication.AuthenticationViewType
import com.garvatro.components.rememberme.model.authentication.StoredCardAuthenticationHeader
import com.garvatro.components.rememberme.model.authentication.toAuthenticationScreenStyle
import com.garvatro.components.rememberme.otp.OTPView
import com.garvatro.components.rememberme.savecard.getToKnowUsDialog
import com.garvatro.components.rememberme.ui.InfoTextView
import com.garvatro.components.rememberme.ui.SecuredTextView
import com.garvatro.components.rememberme.ui.common.ContainerDivider
import com.garvatro.components.rememberme.ui.common.ContainerFooterView
import com.garvatro.components.rememberme.utils.NativeLayoutDirectionProvider
import com.garvatro.components.ui.R
import com.garvatro.components.ui.model.CardScheme
import com.garvatro.components.ui.model.TextLabelViewItem
import com.garvatro.components.ui.model.style.base.ImageStyle
import com.garvatro.components.ui.utils.extensions.Utils
import com.garvatro.components.ui.view.StyledImageView
import com.garvatro.components.ui.view.TextLabelView
import kotlinx.coroutines.flow.filterNotNull

/**
 * isAccount chooses the header: true shows the stored email, false shows the masked card number
 * with a scheme image. The three callbacks are how the screen hands control back to its caller.
 */
@Suppress("LongParameterList")
@Composable
fun StoredCardAuthenticationView(
    di: DiComponent,
    maskedCardNumber: String?,
    cardScheme: CardScheme?,
    isAccount: Boolean,
    onChangeClick: () -> Unit,
    onContinueWithoutSavedDetailsClick: () -> Unit,
    onAuthenticated: (String) -> Unit
) {
    // email and hintId are collected as Compose state, so any change recomposes this function and
    // changes the view model key below.
    val authInfoRepository = di.authInfoRepository()
    val email by authInfoRepository.email.collectAsState()
    val hintId by authInfoRepository.hintId.collectAsState()
    // One view model per stored email and hint id
    val viewModel: AuthenticationViewModel = viewModel(
        key = "AuthenticationViewModel_stored_card_${email}_$hintId"
    ) {
        // This factory runs only when no view model exists yet under the key in the current store.
        // A new email or hint id therefore builds a fresh instance, while recompositions with the
        // same values reuse the old one.
        AuthenticationViewModel(
            di.challengeRepository(),
            authInfoRepository,
            di.styleProvider().toAuthenticationScreenStyle()
        )
    }
    // viewType decides which body is shown, and style supplies the texts used by the content.
    val authenticationViewModelState by viewModel.state.collectAsState()
    // A null hintType hides the description line under the body heading.
    val hintType by di.challengeRepository().hintType.collectAsState()

    // Computed once per di instance, so isRTL() is read again only when a different di is passed
    // in.
    val direction = remember(di) {
        if (di.isRTL()) {
            LayoutDirection.Rtl
        } else {
            LayoutDirection.Ltr
        }
    }

    // Exit steps run in a fixed order: reset the view model to the challenge view, clear the
    // challenge repository, and only then call the caller's exit callback.
    val onAuthExit: (() -> Unit) -> Unit = { exit: () -> Unit ->
        viewModel.goToChallengeView()
        di.challengeRepository().clear()
        exit()
    }

    // Keyed on di, so collection restarts if di changes and stops when the screen leaves
    // composition. Null tokens are skipped, and each non-null token runs the exit routine before
    // onAuthenticated receives it.
    LaunchedEffect(di) {
        di.challengeRepository().jwtToken.filterNotNull().collect { jwtToken ->
            onAuthExit { onAuthenticated(jwtToken) }
        }
    }

    // The content lambda is given onInfoClick, which navigates to the dialog destination inside
    // the nav host.
    StoredCardAuthenticationNavHost(
        di = di,
        direction = direction
    ) { onInfoClick ->
        val designTokens = di.designTokens()
        val style = authenticationViewModelState.style

        val headerState = if (isAccount) {
            val emailHeadingItem = di.styleProvider().emailHeadingViewItem()
            StoredCardAuthenticationHeader.Account(
                contactItem = emailHeadingItem.copy(
                    state = emailHeadingItem.state.copy(mutableStateOf(email.orEmpty()))
                )
            )
        } else {
            StoredCardAuthenticationHeader.Card(
                cardItem = di.styleProvider().maskedCardHeadingViewItem(maskedCardNumber),
                schemeImage = cardScheme?.imageId?.let { drawableId -> ImageStyle(drawableId = drawableId) }
                    ?: ImageStyle(
                        drawableId = R.drawable.cko_ic_card,
                        color = Utils.primaryColor(di.designTokens())
                    )
            )
        }

        val bodyHeadingItem = if (isAccount) {
            di.styleProvider().useSavedDetailsHeadingViewItem()
        } else {
            di.styleProvider().verifyAndPayHeadingViewItem()
        }

        // The secured row is hidden only when discreetUi is true. A null config or a null flag
        // both leave it shown.
        val showSecuredView = !(di.config()?.discreetUi ?: false)

        StoredCardAuthenticationContent(
            designTokens = designTokens,
            style = style,
            headerState = headerState,
            bodyHeadingItem = bodyHeadingItem,
            hintType = hintType,
            showSecuredView = showSecuredView,
            onChangeClick = {
                if (isAccount) {
                    // Only the account case clears state through onAuthExit before changing. The
                    // card case calls onChangeClick directly and keeps the view model and
                    // challenge repository as they are.
                    onAuthExit(onChangeClick)
                } else {
                    onChangeClick()
                }
            },
            onContinueWithoutSavedDetailsClick = { onAuthExit(onContinueWithoutSavedDetailsClick) },
            onInfoClick = onInfoClick
        ) {
            // CHALLENGE shows the challenge view. OTP shows the OTP view, which can return to the
            // challenge view through the view model.
            when (authenticationViewModelState.viewType) {
                AuthenticationViewType.CHALLENGE -> ChallengeView(
                    di = di
                )

                AuthenticationViewType.OTP -> OTPView(
                    di = di,
                    goToChallengeView = viewModel::goToChallengeView
                )
            }
        }
    }
}

/**
 * Stateless layout. All data and callbacks come from the caller, and bodyContent fills the slot
 * below the heading and hint.
 */
@Suppress("LongMethod")
@Composable
private fun StoredCardAuthenticationContent(
    designTokens: DesignTokens?,
    style: AuthenticationScreenStyle,
    headerState: StoredCardAuthenticationHeader,
    bodyHeadingItem: TextLabelViewItem,
    hintType: HintType?,
    showSecuredView: Boolean,
    onChangeClick: () -> Unit,
    onContinueWithoutSavedDetailsClick: () -> Unit,
    onInfoClick: () -> Unit,
    bodyContent: @Composable () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Background and border use the same form shape, so the border follows the filled area's
        // corners.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = Color(Utils.backgroundColor(designTokens)),
                    shape = Utils.toFormShape(designTokens)
                )
                .border(
                    width = 1.dp,
                    color = Color(Utils.borderColor(designTokens)),
                    shape = Utils.toFormShape(designTokens)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The end padding is smaller than the start padding, leaving room for the trailing
            // action view.
            Row(
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 12.dp,
                    end = 8.dp,
                    bottom = 12.dp
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                when (headerState) {
                    is StoredCardAuthenticationHeader.Card -> {
                        StyledImageView(headerState.schemeImage)
                        // weight(1f) makes the label take the remaining width, which pushes the
                        // action view to the row's end.
                        TextLabelView(
                            headerState.cardItem.style.copy(
                                modifier = headerState.cardItem.style.modifier
                                    .weight(1f)
                                    .padding(start = 8.dp)
                            ),
                            headerState.cardItem.state
                        )
                    }

                    is StoredCardAuthenticationHeader.Account -> {
                        TextLabelView(
                            headerState.contactItem.style.copy(
                                modifier = headerState.contactItem.style.modifier.weight(1f)
                            ),
                            headerState.contactItem.state
                        )
                    }
                }
                // Appended after either header branch, so both card and account rows end with the
                // change action.
                StoredCardAuthenticationHeaderActionView(
                    header = headerState,
                    style = style,
                    tokens = designTokens,
                    onClick = onChangeClick
                )
            }
            ContainerDivider(designTokens)
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                TextLabelView(bodyHeadingItem.style, bodyHeadingItem.state)
                if (hintType != null) {
                    // descriptionItem may return null for a hint type, and then nothing is drawn
                    // for it.
                    style.descriptionItem(hintType)?.let { item ->
                        TextLabelView(item.style, item.state)
                    }
                }
                // The challenge or OTP view is drawn last in the padded column, spaced 16dp from
                // the texts above it.
                bodyContent()
            }
            if (showSecuredView) {
                ContainerDivider(
                    tokens = designTokens
                )
                // SpaceBetween puts the secured label at one edge and the info link at the other.
                Row(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    SecuredTextView(tokens = designTokens)
                    InfoTextView(
                        tokens = designTokens,
                        textItem = style.getToKnowUsItem,
                        onClick = onInfoClick
                    )
                }
            }
        }
        // The footer sits outside the bordered container, directly below it.
        ContainerFooterView(
            textItem = style.continueWithoutSavedDetailsItem,
            onContinueWithoutSavedDetailsClick = onContinueWithoutSavedDetailsClick
        )
    }
}

@Composable
private fun StoredCardAuthenticationNavHost(
    di: DiComponent,
    direction: LayoutDirection,
    content: @Composable (onGetToKnowUsClick: () -> Unit) -> Unit
) {
    // The controller is remembered across recompositions, so the back stack survives while the
    // screen stays composed.
    val navController = rememberNavController()

    // The screen itself is the start destination, and the dialog is a second destination on the
    // same graph.
    NavHost(navController = navController, startDestination = SaveCardScreen.SaveCard) {
        composable<SaveCardScreen.SaveCard> {
            // The layout direction computed by the caller is applied inside the destination.
            NativeLayoutDirectionProvider(direction) {
                content {
                    navController.navigate(SaveCardScreen.GetToKnowUsDialog)
                }
            }
        }
        // Registers the dialog destination that the info click navigates to, passing on the same
        // controller, di and direction.
        getToKnowUsDialog(navController, di, direction)
    }
}
