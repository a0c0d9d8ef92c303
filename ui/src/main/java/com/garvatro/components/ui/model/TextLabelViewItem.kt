package com.garvatro.components.ui.model

import com.garvatro.components.ui.model.state.TextLabelState
import com.garvatro.components.ui.model.style.view.TextLabelViewStyle

/**
 * A label as it is drawn: the view style and the mutable state that holds its text and visibility.
 */
data class TextLabelViewItem(
    val style: TextLabelViewStyle,
    val state: TextLabelState,
)
