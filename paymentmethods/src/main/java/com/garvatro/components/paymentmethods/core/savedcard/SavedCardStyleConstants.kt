/*
 * Holds the padding, spacing, corner radius and divider sizes for saved-card views as plain
 * integers, which callers convert to dp.
 */
package com.garvatro.components.paymentmethods.core.savedcard

internal object SavedCardStyleConstants {
    const val LABEL_HORIZONTAL_PADDING = 8
    const val LABEL_VERTICAL_PADDING = 4
    const val LABEL_CORNER_RADIUS = 4
    const val DIVIDER_THICKNESS = 1
    const val RADIO_END_PADDING = 16
    const val SCHEME_ICON_SPACING = 4
    const val CARD_NUMBER_START_PADDING = 8
    const val INFO_TOP_PADDING = 24
    const val INFO_SPACING = 8
    const val EXPANDED_SECTION_TOP_PADDING = 16
    const val LIST_TITLE_SPACING = 8
}
