package com.garvatro.components.ui.style

import com.garvatro.components.interfaces.uicustomisation.font.Font
import com.garvatro.components.ui.model.Padding
import com.garvatro.components.ui.model.style.base.ButtonStyle

/**
 * Filled buttons. Null colours, font and radius are kept as null and take the defaults when the
 * style is mapped.
 */
object DefaultButtonStyle {

    /**
     * hoverBackgroundColor is the fill shown once the payment has completed.
     */
    fun solid(
        text: String,
        backgroundColor: Long?,
        textColor: Long?,
        hoverBackgroundColor: Long?,
        font: Font?,
        borderRadius: Int?,
        padding: Padding,
    ): ButtonStyle = ButtonStyle(
        text = text,
        backgroundColor = backgroundColor,
        textColor = textColor,
        successColor = hoverBackgroundColor,
        font = font,
        borderRadius = borderRadius,
        padding = padding,
    )

    /**
     * A button with no outer padding, filled with fillColor and labelled in contentColor.
     * successColor is the fill shown once the payment has completed.
     */
    fun solid(
        text: String,
        fillColor: Long,
        contentColor: Long,
        borderRadius: Int,
        successColor: Long,
        font: Font,
    ): ButtonStyle = ButtonStyle(
        text = text,
        backgroundColor = fillColor,
        textColor = contentColor,
        successColor = successColor,
        font = font,
        borderRadius = borderRadius,
        padding = Padding(),
        borderColor = contentColor,
    )
}
