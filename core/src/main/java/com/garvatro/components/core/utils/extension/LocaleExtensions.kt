package com.garvatro.components.core.utils.extension

import androidx.compose.ui.unit.LayoutDirection
import com.garvatro.components.interfaces.localisation.Locale

/** Right to left for Arabic, the only right-to-left language offered; left to right otherwise. */
internal val Locale.layoutDirection: LayoutDirection
    get() = if (this == Locale.AR) LayoutDirection.Rtl else LayoutDirection.Ltr
