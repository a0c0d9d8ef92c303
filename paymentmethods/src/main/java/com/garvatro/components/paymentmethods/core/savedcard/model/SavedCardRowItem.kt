package com.garvatro.components.paymentmethods.core.savedcard.model

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.garvatro.components.ui.model.TextLabelViewItem
import com.garvatro.components.ui.model.style.base.ImageStyle

/**
 * One row of a saved-card list: a saved card, or an action row such as "Use a new card".
 * [action] runs when the row is tapped; [abovePayButton] is shown above the row's pay button while
 * the row is selected.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
data class SavedCardRowItem(
    val id: String,
    val bin: String? = null,
    val scheme: SchemeImageStyle,
    val isDefault: Boolean = false,
    val isEditable: Boolean = false,
    val isUnavailable: Boolean = false,
    val isExpired: Boolean = false,
    val expiredLabel: TextLabelViewItem,
    val defaultLabel: TextLabelViewItem,
    val title: TextLabelViewItem,
    val infoImage: ImageStyle,
    val unavailableLabel: TextLabelViewItem,
    val action: () -> Unit = {},
    val isSelected: Boolean = false,
    val requiresCvv: Boolean = false,
    val abovePayButton: (@Composable () -> Unit)? = null,
)
