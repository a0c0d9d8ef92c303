package com.garvatro.components.ui.model.state

/**
 * The state of an input component: the field, its error label and its optional title.
 */
data class InputComponentState(
    val inputFieldState: InputFieldState,
    val errorState: TextLabelState,
    val titleState: TextLabelState? = null,
)
