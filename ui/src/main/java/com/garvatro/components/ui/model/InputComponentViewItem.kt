package com.garvatro.components.ui.model

import com.garvatro.components.ui.model.state.InputComponentState
import com.garvatro.components.ui.model.style.view.InputComponentViewStyle

/**
 * An input field with its title and error label. The state comes first.
 */
data class InputComponentViewItem(
    val state: InputComponentState,
    val style: InputComponentViewStyle,
)
