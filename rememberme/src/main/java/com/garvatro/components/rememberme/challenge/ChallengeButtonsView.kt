/*
 * Renders the ways a user can ask for a challenge. Phone, WhatsApp and email are shown in that
 * fixed order, and each non-null hint gets a control that passes that same HintItem back through
 * createChallenge. A null hint drops its whole block, so with all three null nothing is drawn.
 * Text styles come from AuthenticationScreenStyle, and colours come from the optional DesignTokens
 * via Utils.
 */
package com.garvatro.components.rememberme.challenge

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.garvatro.components.interfaces.model.rememberme.HintItem
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.rememberme.R
import com.garvatro.components.rememberme.model.authentication.AuthenticationScreenStyle
import com.garvatro.components.rememberme.utils.TestTags
import com.garvatro.components.rememberme.utils.emboldenPartialText
import com.garvatro.components.ui.utils.extensions.Utils
import com.garvatro.components.ui.view.AnnotatedTextLabelView
import com.garvatro.components.ui.view.TextLabelView

@Composable
fun ChallengeButtonsView(
    tokens: DesignTokens?,
    style: AuthenticationScreenStyle,
    whatsApp: HintItem?,
    email: HintItem?,
    phone: HintItem?,
    createChallenge: (HintItem) -> Unit
) {
    phone?.let {
        // The description text has the phone hint value emboldened in the primary colour; a null
        // value is passed as an empty string.
        AnnotatedTextLabelView(
            style.phoneDescriptionItem, style.phoneDescriptionItem.state.text.value.emboldenPartialText(
                phone.value.orEmpty(),
                Color(Utils.primaryColor(tokens))
            )
        )
        // The phone button uses the action colour, which sets it apart from the WhatsApp button's
        // secondary colour.
        ChallengeButtonView(
            iconRes = R.drawable.cko_ic_phone,
            tokens = tokens,
            buttonTextItem = style.phoneButtonTextItem,
            onClick = { createChallenge(phone) },
            containerColor = Color(Utils.actionColor(tokens)),
            modifier = Modifier.testTag(TestTags.AUTH_SMS_BUTTON)
        )
    }

    whatsApp?.let {
        ChallengeButtonView(
            iconRes = R.drawable.cko_ic_whatsapp,
            tokens = tokens,
            buttonTextItem = style.whatsappButtonTextItem,
            onClick = { createChallenge(whatsApp) },
            containerColor = Color(Utils.secondaryColor(tokens)),
            modifier = Modifier.testTag(TestTags.AUTH_WHATSAPP_BUTTON)
        )
    }

    email?.let {
        // The resend-email label itself acts as the button
        TextLabelView(
            style = style.resendEmailItem.style.copy(
                modifier = style.resendEmailItem.style.modifier.clickable(role = Role.Button) {
                    // Because clickable comes before padding, the 8dp by 2dp padding is part of
                    // the tappable area.
                    createChallenge(email)
                }.padding(horizontal = 8.dp, vertical = 2.dp)
                    .testTag(TestTags.AUTH_EMAIL_BUTTON)
            ), state = style.resendEmailItem.state
        )
    }
}
