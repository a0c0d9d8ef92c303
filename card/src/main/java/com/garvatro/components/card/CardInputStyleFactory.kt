/*
 * Builds the view items that the card form draws, from optional design tokens. Each item starts as
 * one style from the default builders, and mappers turn that style into both a Compose view style
 * and a state object, so an item's look and state come from the same source. CardFormController
 * later writes text, length limits and errors into the fields' state, and the renderer only reads
 * both parts.
 */
package com.garvatro.components.card

import androidx.annotation.DrawableRes
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.KeyboardType
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.ui.mapper.ButtonStyleToInternalStateMapper
import com.garvatro.components.ui.mapper.ButtonStyleToInternalViewStyleMapper
import com.garvatro.components.ui.mapper.ContainerStyleToModifierMapper
import com.garvatro.components.ui.mapper.ImageStyleToComposableImageMapper
import com.garvatro.components.ui.mapper.InputComponentStyleToStateMapper
import com.garvatro.components.ui.mapper.InputComponentStyleToViewStyleMapper
import com.garvatro.components.ui.mapper.InputFieldStyleToInputFieldStateMapper
import com.garvatro.components.ui.mapper.InputFieldStyleToViewStyleMapper
import com.garvatro.components.ui.mapper.TextLabelStyleToStateMapper
import com.garvatro.components.ui.mapper.TextLabelStyleToViewStyleMapper
import com.garvatro.components.ui.model.ButtonItem
import com.garvatro.components.ui.model.InputComponentViewItem
import com.garvatro.components.ui.model.Padding
import com.garvatro.components.ui.style.DefaultButtonStyle
import com.garvatro.components.ui.style.DefaultStyle
import com.garvatro.components.ui.utils.extensions.Utils

/**
 * Stateless: each call builds its own mappers and returns a new item.
 */
internal object CardInputStyleFactory {

    /**
     * A numeric field of the card form, built like the CVV field: the view style and the state
     * come from one input style. The icon, when given, is tinted with the primary colour.
     */
    fun create(appearance: DesignTokens?, hintText: String, @DrawableRes icon: Int?): InputComponentViewItem {
        // Every field uses the numeric keyboard and a top padding of 8. An icon id only adds a
        // trailing icon to a copy of the field style, so expiry, created with null, keeps the
        // default.
        val inputComponentStyle = DefaultStyle.createInputComponentStyle(
            hintText = hintText,
            appearance = appearance,
            padding = Padding(top = 8),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        ).let { style ->
            if (icon == null) style else style.copy(
                inputFieldStyle = style.inputFieldStyle.copy(
                    trailingIconStyle = DefaultStyle.trailingIconStyle(tint = Utils.primaryColor(appearance), icon = icon),
                ),
            )
        }
        // The same label mapper serves the component and its field.
        val labelStyleMapper = TextLabelStyleToViewStyleMapper()
        val viewStyle = InputComponentStyleToViewStyleMapper(
            containerStyleMapper = ContainerStyleToModifierMapper(),
            labelStyleMapper = labelStyleMapper,
            fieldStyleMapper = InputFieldStyleToViewStyleMapper(labelStyleMapper = labelStyleMapper),
        ).map(inputComponentStyle)
        // The state is mapped from the same style as viewStyle, so the two cannot drift apart when
        // the style changes.
        val state = InputComponentStyleToStateMapper(
            TextLabelStyleToStateMapper(),
            InputFieldStyleToInputFieldStateMapper(ImageStyleToComposableImageMapper()),
        ).map(inputComponentStyle)
        return InputComponentViewItem(state, viewStyle)
    }

    /** The form's pay button in the appearance's action colour. */
    fun payButton(appearance: DesignTokens?, text: String): ButtonItem {
        // Colours, font and corner radius all come from the appearance through Utils, with the
        // success colour used on hover; the top padding of 16 separates the button from the form.
        val style = DefaultButtonStyle.solid(
            text = text,
            backgroundColor = Utils.actionColor(appearance),
            textColor = Utils.inverseColor(appearance),
            hoverBackgroundColor = Utils.successColor(appearance),
            font = Utils.buttonFont(appearance),
            borderRadius = Utils.borderButtonRadius(appearance),
            padding = Padding(top = 16),
        )
        return ButtonItem(
            ButtonStyleToInternalViewStyleMapper.DEFAULT.map(style),
            ButtonStyleToInternalStateMapper(TextLabelStyleToStateMapper()).map(style),
        )
    }
}
