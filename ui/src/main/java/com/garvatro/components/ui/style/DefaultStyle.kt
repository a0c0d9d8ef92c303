package com.garvatro.components.ui.style

import androidx.annotation.DrawableRes
import androidx.compose.foundation.text.KeyboardOptions
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.interfaces.uicustomisation.font.Font
import com.garvatro.components.ui.model.Padding
import com.garvatro.components.ui.model.style.base.ContainerStyle
import com.garvatro.components.ui.model.style.base.ImageStyle
import com.garvatro.components.ui.model.style.base.InputComponentStyle
import com.garvatro.components.ui.model.style.base.InputFieldStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import com.garvatro.components.ui.utils.extensions.Utils

/**
 * The default styles of the shared views, coloured from the merchant's design tokens.
 */
object DefaultStyle {

    /**
     * An input with hintText shown in the empty field, no title and an error label that starts
     * empty. Colours, font and corner radius come from appearance.
     */
    fun createInputComponentStyle(
        hintText: String,
        appearance: DesignTokens?,
        padding: Padding? = null,
        keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
        containerStyle: ContainerStyle = emptyContainerStyle(),
    ): InputComponentStyle = InputComponentStyle(
        titleStyle = null,
        inputFieldStyle = InputFieldStyle(
            hintText = hintText,
            textStyle = textLabelStyle(color = Utils.primaryColor(appearance), font = Utils.inputFont(appearance)),
            keyboardOptions = keyboardOptions,
            hintColor = Utils.secondaryColor(appearance),
            backgroundColor = Utils.formBackgroundColor(appearance),
            borderColor = Utils.formBorderColor(appearance),
            focusedBorderColor = Utils.actionColor(appearance),
            errorColor = Utils.errorColor(appearance),
            disabledColor = Utils.disabledColor(appearance),
            cornerRadius = Utils.borderFormRadius(appearance),
        ),
        errorStyle = TextLabelStyle(
            color = Utils.errorColor(appearance),
            font = Utils.footnoteFont(appearance),
            padding = Padding(top = 4),
        ),
        containerStyle = containerStyle,
        padding = padding,
    )

    /** A container with no padding, background, border or rounding. */
    fun emptyContainerStyle(): ContainerStyle = ContainerStyle()

    /** A trailing field icon in the given ARGB tint. */
    fun trailingIconStyle(tint: Long, @DrawableRes icon: Int): ImageStyle = ImageStyle(drawableId = icon, color = tint)

    fun textLabelStyle(text: String = "", color: Long, font: Font): TextLabelStyle =
        TextLabelStyle(text = text, color = color, font = font)
}
