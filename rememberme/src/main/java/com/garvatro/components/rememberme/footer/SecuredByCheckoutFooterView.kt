/*
 * Draws a full-width footer row with a "secured by" label on the left and an info link on the
 * right, spaced apart and centred vertically. The useTokens flag picks which pair of views is
 * drawn. One pair is styled from the design tokens and the given text item. The other pair is
 * reached through the shared remember-me object.
 */
package com.garvatro.components.rememberme.footer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.kmp.rememberme.shared.CheckoutKMPRememberMe
import com.garvatro.components.rememberme.ui.InfoTextView
import com.garvatro.components.rememberme.ui.SecuredTextView
import com.garvatro.components.ui.model.TextLabelViewItem

@Composable
internal fun SecuredByCheckoutFooterContainer(
    useTokens: Boolean,
    kmpRememberMe: CheckoutKMPRememberMe,
    tokens: DesignTokens?,
    getToKnowUsItem: TextLabelViewItem,
    onInfoClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        when (useTokens) {
            true -> {
                SecuredTextView(tokens = tokens)
                InfoTextView(
                    tokens = tokens,
                    textItem = getToKnowUsItem,
                    onClick = onInfoClick,
                )
            }

            false -> {
                // With kmpRememberMe as receiver, these views take no arguments, so tokens,
                // getToKnowUsItem and onInfoClick go unused on this path.
                with(kmpRememberMe) {
                    SecuredTextView()
                    InfoTextView()
                }
            }
        }
    }
}
