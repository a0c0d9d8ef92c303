/*
 * Turns every optional field of a ButtonStyle into a concrete Compose value, so the button view
 * needs no null checks. The style's padding becomes spacing outside the button through the
 * container mapper; the content padding inside it is fixed. DEFAULT wires in the container and
 * label mappers from this package for callers that inject none.
 */
package com.garvatro.components.ui.mapper

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.interfaces.uicustomisation.designtoken.DefaultFonts
import com.garvatro.components.ui.model.style.base.ButtonStyle
import com.garvatro.components.ui.model.style.base.ContainerStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import com.garvatro.components.ui.model.style.view.InternalButtonViewStyle
import com.garvatro.components.ui.model.style.view.TextLabelViewStyle
import com.garvatro.components.ui.utils.extensions.Utils

/**
 * Maps a button style to how the button is drawn. The button's padding is the space around it
 * (through the container mapper); null colours, font and radius take the defaults.
 */
class ButtonStyleToInternalViewStyleMapper(
    private val containerStyleMapper: Mapper<ContainerStyle, Modifier>,
    private val labelStyleMapper: Mapper<TextLabelStyle, TextLabelViewStyle>,
) : Mapper<ButtonStyle, InternalButtonViewStyle> {

    override fun map(from: ButtonStyle): InternalButtonViewStyle {
        // Resolved once so that contentColor and the label's text style always use the same
        // colour.
        val textColor = from.textColor ?: Utils.DEFAULT_INVERSE_COLOR
        // The disabled colours ignore the style and always use the default disabled fill with
        // inverse text. A border, 1 dp wide, appears only when borderColor is set.
        return InternalButtonViewStyle(
            modifier = containerStyleMapper.map(ContainerStyle(padding = from.padding)),
            shape = RoundedCornerShape((from.borderRadius ?: Utils.DEFAULT_BUTTON_RADIUS).dp),
            containerColor = Color(from.backgroundColor ?: Utils.DEFAULT_ACTION_COLOR),
            contentColor = Color(textColor),
            successColor = Color(from.successColor ?: Utils.DEFAULT_SUCCESS_COLOR),
            disabledContainerColor = Color(Utils.DEFAULT_DISABLED_COLOR),
            disabledContentColor = Color(Utils.DEFAULT_INVERSE_COLOR),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
            border = from.borderColor?.let { BorderStroke(1.dp, Color(it)) },
            textStyle = labelStyleMapper.map(
                TextLabelStyle(text = from.text, color = textColor, font = from.font ?: DefaultFonts.BUTTON),
            ),
        )
    }

    companion object {
        /**
         * A single shared instance. Neither of the two mappers it holds keeps any fields.
         */
        val DEFAULT = ButtonStyleToInternalViewStyleMapper(ContainerStyleToModifierMapper(), TextLabelStyleToViewStyleMapper())
    }
}
