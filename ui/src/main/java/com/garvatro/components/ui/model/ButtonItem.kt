package com.garvatro.components.ui.model

import com.garvatro.components.ui.model.state.InternalButtonState
import com.garvatro.components.ui.model.style.view.InternalButtonViewStyle

/**
 * A button as it is drawn: the view style and the mutable state (label text, enabled flag).
 */
data class ButtonItem(
    val style: InternalButtonViewStyle,
    val state: InternalButtonState,
)
