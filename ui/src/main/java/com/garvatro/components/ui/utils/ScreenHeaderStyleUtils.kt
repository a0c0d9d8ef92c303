/*
 * Derives a sheet header's label styles and its background from one set of design tokens. Each
 * value falls back to a Utils default when the tokens are null.
 */
package com.garvatro.components.ui.utils

import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import com.garvatro.components.ui.style.DefaultStyle
import com.garvatro.components.ui.utils.extensions.Utils

/**
 * Styles of a sheet's header: the title, the close action and the sheet background.
 */
class ScreenHeaderStyleUtils(private val designTokens: DesignTokens?) {

    fun titleStyle(text: String): TextLabelStyle =
        DefaultStyle.textLabelStyle(text = text, color = Utils.primaryColor(designTokens), font = Utils.subheadingFont(designTokens))

    /**
     * The close action is a text label in the action colour and the button font, not a drawn
     * button.
     */
    fun closeButtonStyle(text: String): TextLabelStyle =
        DefaultStyle.textLabelStyle(text = text, color = Utils.actionColor(designTokens), font = Utils.buttonFont(designTokens))

    fun backgroundColor(): Long = Utils.backgroundColor(designTokens)
}
