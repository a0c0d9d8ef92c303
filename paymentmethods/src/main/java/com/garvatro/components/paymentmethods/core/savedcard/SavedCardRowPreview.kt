/*
 * Renders one saved-card row with fixed content for Compose previews. Every label is built from
 * the default footnote style, and the icon is the brand's image or the generic card icon. The
 * parameters map straight onto the row item's flags. Passing or withholding a composable for the
 * expanded section decides whether a CVV line appears.
 */
package com.garvatro.components.paymentmethods.core.savedcard

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.garvatro.components.paymentmethods.R
import com.garvatro.components.paymentmethods.core.savedcard.model.SavedCardRowItem
import com.garvatro.components.paymentmethods.core.savedcard.model.SchemeImageStyle
import com.garvatro.components.ui.mapper.TextLabelStyleToStateMapper
import com.garvatro.components.ui.mapper.TextLabelStyleToViewStyleMapper
import com.garvatro.components.ui.model.CardScheme
import com.garvatro.components.ui.model.TextLabelViewItem
import com.garvatro.components.ui.model.style.base.ImageStyle
import com.garvatro.components.ui.style.DefaultStyle
import com.garvatro.components.ui.utils.extensions.Utils
import com.garvatro.components.ui.view.TextLabelView

/**
 * A sample row for the previews: [expiryDateVisible] shows the expired pill, [cvvEntryVisible] a
 * CVV line in the expanded section, [selectable] marks the row editable and [cvvCaptureSelectable]
 * marks it as needing a CVV.
 */
@Composable
internal fun PreviewRow(
    expiryDateVisible: Boolean = false,
    cvvEntryVisible: Boolean = false,
    brand: CardScheme = CardScheme.VISA,
    selected: Boolean = true,
    selectable: Boolean = false,
    cvvCaptureSelectable: Boolean = false,
) {
    // Builds both the view style and the state from the same text style, so every preview label
    // looks alike.
    fun label(text: String): TextLabelViewItem {
        val style = DefaultStyle.textLabelStyle(text = text, color = Utils.primaryColor(null), font = Utils.footnoteFont(null))
        return TextLabelViewItem(TextLabelStyleToViewStyleMapper().map(style), TextLabelStyleToStateMapper().map(style))
    }
    // Brands without an image fall back to the generic card drawable.
    val image = ImageStyle(drawableId = brand.imageId ?: com.garvatro.components.ui.R.drawable.cko_ic_card)
    SavedCardRowView(
        tokens = null,
        rowItem = SavedCardRowItem(
            id = brand.name,
            scheme = SchemeImageStyle(item = image),
            isEditable = selectable,
            isExpired = expiryDateVisible,
            expiredLabel = label(stringResource(R.string.cko_tag_expired)),
            defaultLabel = label(stringResource(R.string.cko_tag_default)),
            title = label("•••• 4242"),
            infoImage = image,
            unavailableLabel = label(""),
            requiresCvv = cvvCaptureSelectable,
        ),
        isSelected = selected,
        onRowActionCallback = null,
        rowTestTag = "saved_card_preview_row",
        onRowSelectedCallback = if (cvvEntryVisible) {
            // Only this composable is passed when cvvEntryVisible is true. Otherwise the row gets
            // null and shows no expanded content.
            @Composable { label("CVV").let { TextLabelView(it.style, it.state) } }
        } else {
            null
        },
    )
}
