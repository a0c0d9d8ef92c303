/*
 * Renders the one-time-code entry screen of the remember-me flow. The first OTPView reads email
 * and hint from the auth repository and builds an OTPViewModel keyed on them. It starts loading
 * challenges, disposes the model when it leaves composition, and passes the model's state to the
 * second OTPView. The second OTPView holds no state: it turns design tokens into colours and a
 * text style, then draws one field per code digit, an error label, a spinner or countdown, and a
 * link to another method. Typing, pasting and resending go back to the model through callbacks,
 * and the model then emits new state.
 */
package com.garvatro.components.rememberme.otp

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.rememberme.R
import com.garvatro.components.rememberme.di.DiComponent
import com.garvatro.components.rememberme.model.authentication.AuthenticationScreenStyle
import com.garvatro.components.rememberme.model.authentication.toAuthenticationScreenStyle
import com.garvatro.components.rememberme.utils.TestTags
import com.garvatro.components.rememberme.utils.error.ErrorCode
import com.garvatro.components.ui.R as UiR
import com.garvatro.components.ui.model.TextAlign
import com.garvatro.components.ui.model.style.base.TextStyle
import com.garvatro.components.ui.utils.extensions.Utils
import com.garvatro.components.ui.utils.extensions.toComposeTextStyle
import com.garvatro.components.ui.view.AnnotatedTextLabelView
import com.garvatro.components.ui.view.TextLabelView

/**
 * Stateful entry point. Email and hintId are collected as Compose state, so a change recomposes
 * this function and produces a different view-model key.
 */
@Composable
internal fun OTPView(
    di: DiComponent,
    goToChallengeView: () -> Unit,
) {
    val authInfoRepository = di.authInfoRepository()
    val email by authInfoRepository.email.collectAsState()
    val hintId by authInfoRepository.hintId.collectAsState()

    val challengeRepository = di.challengeRepository()
    // The key joins the class name, email and hintId. The same values reuse the stored model
    // across recompositions, while a new email or hint gives a new key and a fresh OTPViewModel.
    // The factory lambda runs only when no model exists yet for that key.
    val model: OTPViewModel = viewModel(
        key = "${OTPViewModel::class.simpleName}_${email}_$hintId"
    ) {
        // updateClientToken writes the new token both into the JWT token repository and into the
        // challenge repository, so the two hold the same value.
        OTPViewModel(
            challengeRepository = challengeRepository,
            respondChallenge = di.respondChallengeUseCase(),
            authInfoRepository = authInfoRepository,
            createHintChallengeUseCase = di.createHintChallengeUseCase(),
            updateClientToken = { clientToken ->
                val jwtTokenRepository = di.jwtTokenRepository()
                jwtTokenRepository.update { clientToken }
                challengeRepository.updateJwtToken(clientToken)
            },
            logger = di.logger(),
        )
    }
    val state by model.state.collectAsStateWithLifecycle()
    // The screen style is derived once per di instance rather than on every recomposition.
    val authenticationScreenStyle = remember(di) { di.styleProvider().toAuthenticationScreenStyle() }

    // loadChallenges runs once per model instance. A new key yields a new model, which restarts
    // this effect.
    LaunchedEffect(key1 = model) {
        model.loadChallenges()
    }
    // Paired with the effect above: when the model changes or the screen leaves composition, the
    // old model is disposed.
    DisposableEffect(key1 = model) {
        onDispose {
            model.dispose()
        }
    }

    // A null email is passed on as empty text.
    OTPView(
        resourceProvider = di.resourceProvider(),
        tokens = di.designTokens(),
        style = authenticationScreenStyle,
        email = email.orEmpty(),
        otpCodes = state.otpCodes,
        error = state.errorCode,
        fieldsEnabled = state.fieldsEnabled,
        isLoading = state.isLoading,
        timeLeftInSeconds = state.timeLeftInSeconds,
        resendChallenge = { model.resendChallenge() },
        updateOTPCode = { index, value -> model.updateOTPCode(index, value) },
        pasteOTPCode = { clipboardText -> model.pasteOTPCode(clipboardText) },
        goToChallengeView = goToChallengeView
    )
}

/**
 * Stateless rendering. otpCodes holds one entry per digit field, and -1 marks an empty field.
 */
@Composable
internal fun OTPView(
    resourceProvider: ResourceProvider,
    tokens: DesignTokens?,
    style: AuthenticationScreenStyle,
    email: String,
    otpCodes: List<Int>,
    error: ErrorCode?,
    fieldsEnabled: Boolean,
    isLoading: Boolean,
    timeLeftInSeconds: Int,
    resendChallenge: () -> Unit,
    updateOTPCode: (index: Int, value: String) -> Boolean,
    pasteOTPCode: (clipboardText: String) -> Boolean,
    goToChallengeView: () -> Unit,
) {

    // One FocusRequester per digit field, rebuilt only when the email or the number of digits
    // changes. The whole list is handed to every field.
    val focusRequesters = remember(email, otpCodes.size) {
        List(otpCodes.size) { FocusRequester() }
    }

    val isError = error != null
    // tokens is nullable, so the Utils extensions used inside this block (errorColor, inputFont,
    // toFormShape and the rest) must accept a null receiver.
    with(Utils) {
        val errorColor = tokens.errorColor()
        val inputFont = tokens.inputFont()
        val composeErrorColor = remember(errorColor) { Color(errorColor) }
        val outlinedTextFieldColors = OutlinedTextFieldDefaults.colors()
        // Error state overrides text, indicator and cursor colours of every field
        val textFieldColors = remember(isError, tokens, outlinedTextFieldColors) {
            // copy keeps the Material default for every colour not listed here. Container and
            // cursor colours stay on the token values even in the error state.
            outlinedTextFieldColors.copy(
                focusedTextColor = if (isError) composeErrorColor else Color(tokens.primaryColor()),
                unfocusedTextColor = if (isError) composeErrorColor else Color(tokens.primaryColor()),
                disabledIndicatorColor = if (isError) composeErrorColor else Color(tokens.disabledColor()),
                unfocusedIndicatorColor = if (isError) composeErrorColor else Color(tokens.formBorderColor()),
                focusedIndicatorColor = if (isError) composeErrorColor else Color(tokens.actionColor()),
                errorTextColor = if (isError) composeErrorColor else Color(tokens.primaryColor()),
                focusedContainerColor = Color(tokens.formBackgroundColor()),
                unfocusedContainerColor = Color(tokens.formBackgroundColor()),
                disabledTextColor = Color(tokens.disabledColor()),
                errorContainerColor = Color(tokens.formBackgroundColor()),
                cursorColor = Color(tokens.primaryColor()),
                errorCursorColor = composeErrorColor,
            )
        }
        // Disabled takes priority over error. For example, fieldsEnabled = false together with a
        // non-null error still yields the disabled colour.
        val textColor = if (!fieldsEnabled) {
            tokens.disabledColor()
        } else if (!isError) {
            tokens.primaryColor()
        } else {
            errorColor
        }
        val formShape = remember(tokens) { tokens.toFormShape() }
        // Rebuilt only when the colour or the input font changes. The text is centred so that each
        // single digit sits in the middle of its field.
        val textStyle = remember(textColor, inputFont) {
            TextStyle(
                size = inputFont.fontSize,
                family = inputFont.fontFamily,
                style = inputFont.fontStyle,
                weight = inputFont.fontWeight,
                color = textColor,
                align = TextAlign.Center,
                lineHeight = inputFont.lineHeight
            )
        }

        // Forces left-to-right layout, so index 0 stays at the left edge and the digits read in
        // order even under a right-to-left locale.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.Top
            ) {
                // Each digit is shown as text, with -1 shown as blank. Test tags are numbered from
                // 1, so index 0 gets the OTP_INPUT tag followed by 1.
                otpCodes.forEachIndexed { index, value ->
                    OTPTextFieldView(
                        if (value == -1) "" else value.toString(),
                        updateOTPCode,
                        pasteOTPCode,
                        index,
                        fieldsEnabled,
                        otpCodes,
                        isError,
                        textFieldColors,
                        textStyle.toComposeTextStyle(),
                        formShape,
                        focusRequesters,
                        Modifier.testTag("${TestTags.OTP_INPUT}${index + 1}")
                    )
                }
            }
        }

        // The when is used as an expression, so it must cover every ErrorCode case.
        // BLANK_CLIENT_TOKEN and UNKNOWN show the error's own message instead of a string
        // resource.
        error?.let {
            val text: String = when (it) {
                ErrorCode.OTP_INCORRECT_CODE -> {
                    // This text comes from the shared UI module's resources (UiR), while the other
                    // two come from this module's R.
                    resourceProvider.getString(UiR.string.cko_otp_code_error)
                }

                ErrorCode.OTP_MAX_RETRIES_REACHED -> {
                    resourceProvider.getString(R.string.cko_otp_max_retries)
                }

                ErrorCode.OTP_EXPIRED -> {
                    resourceProvider.getString(R.string.cko_otp_code_expired)
                }

                ErrorCode.BLANK_CLIENT_TOKEN,
                ErrorCode.UNKNOWN -> it.message
            }
            AnnotatedTextLabelView(
                style = style.otpErrorItem,
                text = AnnotatedString(text)
            )
        }

        // While loading, the spinner takes the place of the countdown, so the resend action is not
        // shown until loading ends.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.width(24.dp),
                color = Color(tokens.secondaryColor()),
                trackColor = Color(tokens.backgroundColor())
            )
        } else {
            OTPCountDownView(resourceProvider, tokens, style, timeLeftInSeconds, resendChallenge)
        }

        // The label's existing modifier is extended in order: clickable with a Button role, then
        // padding, then the test tag. Because padding comes after clickable, the padding lies
        // inside the clickable area.
        style.differentMethodItem.let {
            TextLabelView(
                style = it.style.copy(modifier = it.style.modifier.clickable(
                    onClick = goToChallengeView,
                    role = Role.Button,
                ).padding(horizontal = 8.dp, vertical = 2.dp).testTag(TestTags.OTP_DIFFERENT_METHOD_BUTTON)),
                state = it.state
            )
        }
    }
}
