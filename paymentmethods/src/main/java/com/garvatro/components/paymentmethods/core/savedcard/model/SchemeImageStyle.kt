package com.garvatro.components.paymentmethods.core.savedcard.model

import androidx.annotation.RestrictTo
import com.garvatro.components.ui.model.style.base.ImageStyle

/**
 * The scheme logo of a row; [localIcon] is the co-badged local scheme, drawn after [item].
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
data class SchemeImageStyle(
    val item: ImageStyle,
    val localIcon: ImageStyle? = null,
)
