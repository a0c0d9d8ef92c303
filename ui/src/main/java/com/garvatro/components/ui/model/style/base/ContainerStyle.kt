package com.garvatro.components.ui.model.style.base

import com.garvatro.components.ui.model.Padding

/**
 * The box around a component. Every value is optional; an empty style draws nothing.
 */
data class ContainerStyle(
    val padding: Padding? = null,
    val backgroundColor: Long? = null,
    val borderColor: Long? = null,
    val cornerRadius: Int? = null,
)
