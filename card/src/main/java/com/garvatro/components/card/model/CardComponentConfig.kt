package com.garvatro.components.card.model

import com.garvatro.components.interfaces.component.ComponentCallback

/**
 * What the host sets on the new-card component besides what the factory passes: its callbacks
 * (onReady on first show, onChange on each edit, onSubmit and handleTap on its pay button).
 */
data class CardComponentConfig(
    val callback: ComponentCallback = ComponentCallback.NO_OPS,
)
