package com.garvatro.components.paymentmethods.core.savedcard

import androidx.annotation.RestrictTo
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.paymentmethods.core.savedcard.model.SavedCardRowItem
import com.garvatro.components.ui.model.TextLabelViewItem
import com.garvatro.components.ui.view.TextLabelView

/**
 * Saved-card list: an optional title, then [rows] followed by [modifiedRows], with optional slots above, between
 * and below the two groups and dividers between the entries.
 *
 * @param selectedRowId Selected row id; matched against [SavedCardRowItem.id].
 * @param modifiedRows Rows shown after [rows]; these rows get no per-row callbacks. Default empty.
 * @param rowTestTagPrefix Prefix of each row's test tag; rows are numbered from 1, [modifiedRows] continue after [rows].
 * @param onRowRenderCallback Optional content for each of [rows], given the row id.
 * @param topBannerSection Optional title shown above the list when there is at least one row.
 * @param onRowSelectedCallback Optional action content for each of [rows], given the row id.
 * @param modifiedRowsHeader Optional content between [rows] and [modifiedRows].
 * @param listRegionHeader Optional content above [rows].
 * @param listRegionFooter Optional content below [modifiedRows].
 * @param onRowRemoveCallback Optional trailing content for each of [rows], given the row id.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Composable
@Suppress("LongParameterList")
fun SavedCardListView(
    rows: List<SavedCardRowItem>,
    selectedRowId: String?,
    modifiedRows: List<SavedCardRowItem> = emptyList(),
    tokens: DesignTokens?,
    rowTestTagPrefix: String,
    onRowRenderCallback: (@Composable (String) -> Unit)? = null,
    topBannerSection: TextLabelViewItem? = null,
    onRowSelectedCallback: (@Composable (String) -> Unit)? = null,
    modifiedRowsHeader: (@Composable () -> Unit)? = null,
    listRegionHeader: (@Composable () -> Unit)? = null,
    listRegionFooter: (@Composable () -> Unit)? = null,
    onRowRemoveCallback: (@Composable (String) -> Unit)? = null,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(SavedCardStyleConstants.LIST_TITLE_SPACING.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The title needs at least one row in either list, so slots alone never show it.
        if ((rows.isNotEmpty() || modifiedRows.isNotEmpty()) && topBannerSection != null) {
            TextLabelView(topBannerSection.style, topBannerSection.state)
        }
        SavedCardListContainerView(
            tokens = tokens,
        ) {
            // Whether anything follows the primary rows, so the last of them still needs a divider
            val hasContentBelowRows =
                !(modifiedRowsHeader == null && modifiedRows.isEmpty() && listRegionFooter == null)
            listRegionHeader?.let { header ->
                header()
                // The header's divider is drawn only when something follows it, so a header alone
                // ends the list without a trailing divider.
                if (rows.isNotEmpty() || hasContentBelowRows) {
                    SavedCardListDividerView(tokens = tokens)
                }
            }
            rows.forEachIndexed { index, row ->
                val rowTestTag = "$rowTestTagPrefix${index + 1}"
                SavedCardRow(
                    item = row,
                    selectedRowId = selectedRowId,
                    tokens = tokens,
                    rowTestTag = rowTestTag,
                    onRowSelectedCallback = onRowSelectedCallback,
                    rowRenderContent = onRowRenderCallback?.let { cb ->
                        @Composable { cb(row.id) }
                    },
                    rowRemoveContent = onRowRemoveCallback?.let { cb ->
                        @Composable { cb(row.id) }
                    },
                )
                // A divider follows every primary row except the last, which gets one only when
                // something comes after it. For example, three rows with no header, modified rows
                // or footer below them give dividers after rows 1 and 2 only.
                if (index < rows.lastIndex || hasContentBelowRows) {
                    SavedCardListDividerView(tokens = tokens)
                }
            }
            modifiedRowsHeader?.let { header ->
                header()
                // Same rule as the list header: no divider when nothing follows.
                if (modifiedRows.isNotEmpty() || listRegionFooter != null) {
                    SavedCardListDividerView(tokens = tokens)
                }
            }
            modifiedRows.forEachIndexed { index, row ->
                val rowTestTag = "$rowTestTagPrefix${rows.size + index + 1}"
                SavedCardRow(
                    item = row,
                    selectedRowId = selectedRowId,
                    tokens = tokens,
                    rowTestTag = rowTestTag,
                    onRowSelectedCallback = null,
                    rowRenderContent = null,
                    rowRemoveContent = null,
                )
                // The last modified row gets a divider only when the footer comes next.
                if (index < modifiedRows.lastIndex || listRegionFooter != null) {
                    SavedCardListDividerView(tokens = tokens)
                }
            }
            // The footer always comes last, so no divider follows it.
            listRegionFooter?.invoke()
        }
    }
}

/**
 * Wraps one row, binding the callbacks to the row's id so the view receives argument-free content.
 */
@Composable
private fun SavedCardRow(
    item: SavedCardRowItem,
    selectedRowId: String?,
    tokens: DesignTokens?,
    rowTestTag: String,
    onRowSelectedCallback: (@Composable (String) -> Unit)?,
    rowRenderContent: (@Composable () -> Unit)?,
    rowRemoveContent: (@Composable () -> Unit)?,
) {
    // A null selectedRowId marks no row as selected.
    val isSelected = selectedRowId == item.id
    val onRowActionLambda = onRowSelectedCallback?.let { cb ->
        @Composable { cb(item.id) }
    }
    // The render content goes into the view's onRowSelectedCallback slot, and the selection
    // content goes into onRowActionCallback.
    SavedCardRowView(
        tokens = tokens,
        rowItem = item,
        isSelected = isSelected,
        onRowActionCallback = onRowActionLambda,
        rowTestTag = rowTestTag,
        onRowSelectedCallback = rowRenderContent,
        onRowRemoveCallback = rowRemoveContent,
    )
}
