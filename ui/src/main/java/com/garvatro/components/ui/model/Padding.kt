package com.garvatro.components.ui.model

/**
 * Padding in dp.
 */
data class Padding(
    val start: Int = 0,
    val top: Int = 0,
    val end: Int = 0,
    val bottom: Int = 0,
) {
    /**
     * The same horizontal padding on both sides and the same vertical padding above and below.
     */
    constructor(horizontal: Int, vertical: Int) : this(horizontal, vertical, horizontal, vertical)
}
