/*
 * Builds a button's mutable state from its style. The label goes through the label state mapper,
 * so it gets text and visibility state like any other label.
 */
package com.garvatro.components.ui.mapper

import androidx.compose.runtime.mutableStateOf
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.interfaces.uicustomisation.designtoken.DefaultFonts
import com.garvatro.components.ui.model.state.InternalButtonState
import com.garvatro.components.ui.model.style.base.ButtonStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import com.garvatro.components.ui.utils.extensions.Utils

/**
 * A fresh, enabled button state labelled with the style's text.
 */
class ButtonStyleToInternalStateMapper(
    private val labelStateMapper: TextLabelStyleToStateMapper,
) : Mapper<ButtonStyle, InternalButtonState> {

    /**
     * The button always starts enabled. An empty style text gives a hidden label, because the
     * label mapper sets visibility from whether the text is empty.
     */
    override fun map(from: ButtonStyle): InternalButtonState = InternalButtonState(
        isEnabled = mutableStateOf(true),
        textState = labelStateMapper.map(
            TextLabelStyle(
                text = from.text,
                color = from.textColor ?: Utils.DEFAULT_INVERSE_COLOR,
                font = from.font ?: DefaultFonts.BUTTON,
            ),
        ),
    )
}
