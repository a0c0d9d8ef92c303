/*
 * Renders a bordered card for a remembered-email sign-in step, with a footer beneath it. The card
 * holds a header row with the email label and a clickable change action, a divider, the caller's
 * content and, unless hideDetails is set, a second divider and a secured/info row. Colours and the
 * corner shape come from Utils lookups on the optional DesignTokens, and label styles and states
 * come from AuthenticationScreenStyle. The callbacks are passed straight through to the clickable
 * parts.
 */
package com.garvatro.components.rememberme.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.rememberme.model.authentication.AuthenticationScreenStyle
import com.garvatro.components.rememberme.ui.InfoTextView
import com.garvatro.components.rememberme.ui.SecuredTextView
import com.garvatro.components.rememberme.utils.TestTags
import com.garvatro.components.ui.utils.extensions.Utils
import com.garvatro.components.ui.view.TextLabelView

/**
 * Card showing the email header, the caller's content and an optional secured/info row, with a
 * footer beneath.
 */
@Composable
internal fun ContainerView(
    style: AuthenticationScreenStyle,
    tokens: DesignTokens?,
    onChangeClick: () -> Unit,
    onInfoClick: () -> Unit,
    onContinueWithoutSavedDetailsClick: () -> Unit,
    hideDetails: Boolean,
    content: @Composable () -> Unit,
) {
    // The outer column stacks the card and the footer, and only the inner column gets a background
    // and border, so the footer renders outside the outlined area.
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Background and border take the same Utils.toFormShape(tokens) shape, so the fill and the
        // 1dp outline follow identical corners.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = Color(Utils.backgroundColor(tokens)),
                    shape = Utils.toFormShape(tokens),
                )
                .border(
                    width = 1.dp,
                    color = Color(Utils.borderColor(tokens)),
                    shape = Utils.toFormShape(tokens),
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The end padding is smaller than the start because the change label adds its own 6dp
            // outer and 8dp inner horizontal padding.
            Row(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 12.dp,
                        end = 8.dp,
                        bottom = 12.dp,
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // Appending weight(1f) to the style's existing modifier lets the email label take
                // all the width the change label leaves over, which pushes the change action to
                // the row's end.
                TextLabelView(
                    style = style.emailItem.style.copy(
                        modifier = style.emailItem.style.modifier
                            .then(
                                Modifier
                                    .weight(1f),
                            ),
                    ),
                    state = style.emailItem.state,
                )

                // The 6dp padding comes before clickable, so it stays outside the tap target. The
                // 8dp horizontal and 2dp vertical padding after clickable enlarge the touch area
                // and ripple around the text. The test tag is on the outermost layer.
                TextLabelView(
                    style = style.changeItem.style.copy(
                        modifier = style.changeItem.style.modifier
                            .testTag(TestTags.AUTH_CHANGE_BUTTON)
                            .padding(6.dp)
                            .clickable(
                                role = Role.Button,
                                onClick = onChangeClick,
                            )
                            .padding(horizontal = 8.dp, vertical = 2.dp),
                    ),
                    state = style.changeItem.state,
                )
            }
            ContainerDivider(
                tokens,
            )
            content()
            // When hideDetails is true, the second divider and the secured/info row are skipped,
            // and the content then sits directly against the card's bottom edge.
            if (!hideDetails) {
                ContainerDivider(
                    tokens,
                )
                // SpaceBetween together with fillMaxWidth puts the secured text at the start and
                // the info text at the end.
                Row(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    SecuredTextView(
                        tokens,
                    )
                    InfoTextView(
                        tokens,
                        style.getToKnowUsItem,
                        onInfoClick,
                    )
                }
            }
        }
        // The footer sits outside the card column, so it shows whatever hideDetails is and gets no
        // card background or border.
        ContainerFooterView(
            style.continueWithoutSavedDetailsItem,
            onContinueWithoutSavedDetailsClick,
        )
    }
}
