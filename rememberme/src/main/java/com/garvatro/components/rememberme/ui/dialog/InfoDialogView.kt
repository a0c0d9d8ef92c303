/*
 * Renders the remember-me information dialog as a single lazy list with a top spacer, a tinted
 * header image, one row per entry in the fixed infoRows list, and a full-width close button.
 * Styling comes from two sources. Design tokens supply the tint, the button shape and the button
 * colours, while the style provider supplies the row styles and the close label. The view keeps no
 * state of its own: tapping the button only calls the caller's onButtonClick, so dismissing the
 * dialog is up to the caller.
 */
package com.garvatro.components.rememberme.ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.rememberme.InfoRow
import com.garvatro.components.rememberme.R
import com.garvatro.components.rememberme.di.DefaultStyleProvider
import com.garvatro.components.ui.utils.extensions.Utils.actionColor
import com.garvatro.components.ui.utils.extensions.Utils.disabledColor
import com.garvatro.components.ui.utils.extensions.Utils.inverseColor
import com.garvatro.components.ui.utils.extensions.Utils.primaryColor
import com.garvatro.components.ui.utils.extensions.Utils.toButtonShape
import com.garvatro.components.ui.view.TextLabelView

// Icon, subtitle and body of each row shown in the dialog.
private val infoRows = listOf(
    InfoRow(
        R.drawable.cko_ic_check_in_box,
        R.string.cko_remember_me_modal_line1_subtitle,
        R.string.cko_remember_me_modal_line1_body,
    ),
    InfoRow(
        R.drawable.cko_ic_thunder,
        R.string.cko_remember_me_modal_line2_subtitle,
        R.string.cko_remember_me_modal_line2_body,
    ),
    InfoRow(
        R.drawable.cko_ic_shield,
        R.string.cko_remember_me_modal_line3_subtitle,
        R.string.cko_remember_me_modal_line3_body,
    ),
)

/**
 * designTokens may be null, yet it is passed straight to the Utils colour and shape extensions, so
 * those extensions must take a nullable receiver and supply their own values for null.
 */
@Composable
internal fun InfoDialogView(
    styleProvider: DefaultStyleProvider,
    resourceProvider: ResourceProvider,
    designTokens: DesignTokens?,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Built once per designTokens value and shared by the header image and every row icon, so all
    // of them take the same primary tint.
    val colorFilter = remember(designTokens) { ColorFilter.tint(Color(designTokens.primaryColor())) }
    // Keyed on the same designTokens as the colour filter, so a new tokens value rebuilds the
    // shape and the tint together.
    val buttonShape = remember(designTokens) { designTokens.toButtonShape() }
    // Cached per styleProvider so the close label's style and state are not rebuilt on each
    // recomposition.
    val closeCtaItem = remember(styleProvider) { styleProvider.infoDialogCloseCtaViewItem() }

    // The caller's modifier applies to the list itself, so the caller decides the dialog's size
    // and scrolling area.
    LazyColumn(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This 16dp gap adds to the image's 32dp top padding, giving 48dp above the header image.
        item { Spacer(modifier = Modifier.height(16.dp)) }

        item {
            // A null contentDescription marks the image as decorative for accessibility services.
            // The colour filter repaints it in the primary tint.
            Image(
                painter = painterResource(R.drawable.cko_where_the_world_checks_out),
                contentDescription = null,
                modifier = Modifier.padding(top = 32.dp, bottom = 36.dp),
                colorFilter = colorFilter,
            )
        }

        // Rows are keyed by their icon, so each row needs a distinct drawable; two rows sharing an
        // icon would give duplicate keys, which LazyColumn rejects at runtime.
        items(infoRows, key = { it.icon }) { row ->
            InfoDialogRowView(
                styleProvider = styleProvider,
                iconTint = colorFilter,
                iconRes = row.icon,
                subtitle = resourceProvider.getString(row.subtitle),
                body = resourceProvider.getString(row.body),
                modifier = Modifier.padding(top = 32.dp),
            )
        }

        // The 48dp top padding separates the button from the last row, which has only its own 32dp
        // top padding.
        item {
            // Unlike the shape, the colours are read from the tokens again on every recomposition
            // of this item.
            Button(
                onClick = onButtonClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 48.dp),
                shape = buttonShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(designTokens.actionColor()),
                    contentColor = Color(designTokens.inverseColor()),
                    disabledContainerColor = Color(designTokens.disabledColor()),
                    disabledContentColor = Color(designTokens.disabledColor()),
                ),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
            ) {
                // The label's text and look come entirely from the style provider's item, not from
                // resourceProvider.
                TextLabelView(
                    style = closeCtaItem.style,
                    state = closeCtaItem.state,
                )
            }
        }
    }
}
