/*
 * Builds the CVV input's view item. It takes the default input component style and sets a
 * number-password keyboard, an empty container style and a tinted CVV trailing icon. That one
 * finished style is then mapped twice, once into a view style and once into a state, and both are
 * wrapped together. Each call creates new mappers and holds no shared state.
 */
package com.garvatro.components.cardcvv

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.KeyboardType

import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.ui.R
import com.garvatro.components.ui.mapper.ContainerStyleToModifierMapper
import com.garvatro.components.ui.mapper.ImageStyleToComposableImageMapper
import com.garvatro.components.ui.mapper.InputComponentStyleToStateMapper
import com.garvatro.components.ui.mapper.InputComponentStyleToViewStyleMapper
import com.garvatro.components.ui.mapper.InputFieldStyleToInputFieldStateMapper
import com.garvatro.components.ui.mapper.InputFieldStyleToViewStyleMapper
import com.garvatro.components.ui.mapper.TextLabelStyleToStateMapper
import com.garvatro.components.ui.mapper.TextLabelStyleToViewStyleMapper
import com.garvatro.components.ui.model.InputComponentViewItem
import com.garvatro.components.ui.style.DefaultStyle
import com.garvatro.components.ui.utils.extensions.Utils

internal object CardCvvInputStyleFactory {
    fun create(appearance: DesignTokens?, hintText: String): InputComponentViewItem {
        val inputComponentStyle = DefaultStyle.createInputComponentStyle(
            hintText = hintText,
            appearance = appearance,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.NumberPassword
            ),
            containerStyle = DefaultStyle.emptyContainerStyle()
        ).let {
            // The default style is copied rather than changed. Only the field's trailing icon is
            // replaced, using the CVV drawable tinted with the primary colour from the appearance
            // tokens.
            it.copy(
                inputFieldStyle = it.inputFieldStyle.copy(
                    trailingIconStyle = DefaultStyle.trailingIconStyle(
                        tint = Utils.primaryColor(appearance),
                        icon = R.drawable.cko_ic_cvv
                    )
                )
            )
        }

        // The same label mapper is shared by the component and the field mapper
        val labelStyleMapper = TextLabelStyleToViewStyleMapper()
        // Turns the finished style into view styling, with the field style mapper nested inside
        // the component mapper.
        val viewStyle = InputComponentStyleToViewStyleMapper(
            containerStyleMapper = ContainerStyleToModifierMapper(),
            labelStyleMapper = labelStyleMapper,
            fieldStyleMapper = InputFieldStyleToViewStyleMapper(
                labelStyleMapper = labelStyleMapper
            )
        ).map(inputComponentStyle)

        // State comes from the same finished style, so both halves of the view item share one
        // source.
        val state = InputComponentStyleToStateMapper(
            TextLabelStyleToStateMapper(),
            InputFieldStyleToInputFieldStateMapper(
                ImageStyleToComposableImageMapper()
            )
        ).map(inputComponentStyle)

        return InputComponentViewItem(state, viewStyle)
    }
}
