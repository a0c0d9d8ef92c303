/*
 * Resolves a field style into concrete Compose values, taking each unset colour and the corner
 * radius from the defaults in Utils. The text and hint styles both come from the one textStyle
 * through the label mapper, so they share its font and alignment.
 */
package com.garvatro.components.ui.mapper

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.ui.model.style.base.InputFieldStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import com.garvatro.components.ui.model.style.view.InputFieldViewStyle
import com.garvatro.components.ui.model.style.view.TextLabelViewStyle
import com.garvatro.components.ui.utils.extensions.Utils

/**
 * Maps a field style to how the field is drawn. The hint uses the field's own text style in the
 * hint colour. Colours the style leaves out take the defaults.
 */
class InputFieldStyleToViewStyleMapper(
    private val labelStyleMapper: Mapper<TextLabelStyle, TextLabelViewStyle>,
) : Mapper<InputFieldStyle, InputFieldViewStyle> {

    override fun map(from: InputFieldStyle): InputFieldViewStyle {
        // Only the Compose text style of this result is used; its padding modifier is discarded.
        val textViewStyle = labelStyleMapper.map(from.textStyle)
        // The copy swaps in the hint colour, or the default secondary colour when unset. It also
        // drops padding, so the hint's modifier carries none.
        val hintViewStyle = labelStyleMapper.map(from.textStyle.copy(color = from.hintColor ?: Utils.DEFAULT_SECONDARY_COLOR, padding = null))
        // When the label mapper returns no text style, the field falls back to TextStyle.Default.
        return InputFieldViewStyle(
            textStyle = textViewStyle.style ?: androidx.compose.ui.text.TextStyle.Default,
            hintText = from.hintText,
            hintStyle = hintViewStyle,
            shape = RoundedCornerShape((from.cornerRadius ?: Utils.DEFAULT_FORM_RADIUS).dp),
            keyboardOptions = from.keyboardOptions,
            containerColor = Color(from.backgroundColor ?: Utils.DEFAULT_FORM_BACKGROUND_COLOR),
            borderColor = Color(from.borderColor ?: Utils.DEFAULT_FORM_BORDER_COLOR),
            focusedBorderColor = Color(from.focusedBorderColor ?: Utils.DEFAULT_ACTION_COLOR),
            errorColor = Color(from.errorColor ?: Utils.DEFAULT_ERROR_COLOR),
            disabledColor = Color(from.disabledColor ?: Utils.DEFAULT_DISABLED_COLOR),
        )
    }
}
