package com.garvatro.components.ui.utils.constants

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Spacing shared by the form views. */
object DesignConstants {
    /** Vertical space between the rows of a form. */
    val infoRowHeightSpacing: Dp = 16.dp

    /** Horizontal space between an icon and its text in an info row. */
    val infoContentRowPadding: Dp = 8.dp
}
