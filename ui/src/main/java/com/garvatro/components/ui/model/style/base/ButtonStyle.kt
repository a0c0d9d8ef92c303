package com.garvatro.components.ui.model.style.base

import com.garvatro.components.interfaces.uicustomisation.font.Font
import com.garvatro.components.ui.model.Padding

/**
 * A button described by plain values. Null colours, font or radius fall back to the defaults
 * when the style is mapped. successColor is the fill shown once the payment has completed.
 */
data class ButtonStyle(
    val text: String,
    val backgroundColor: Long?,
    val textColor: Long?,
    val successColor: Long?,
    val font: Font?,
    val borderRadius: Int?,
    val padding: Padding,
    val borderColor: Long? = null,
)
