package com.garvatro.components.ui.utils

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically

/**
 * The transitions used when parts of a form appear or disappear.
 */
object FlowAnimations {
    val defaultEnterTransition: EnterTransition = expandVertically() + fadeIn()
    val defaultExitTransition: ExitTransition = shrinkVertically() + fadeOut()
}
