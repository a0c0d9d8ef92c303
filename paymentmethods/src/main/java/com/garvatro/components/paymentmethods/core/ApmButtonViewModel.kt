package com.garvatro.components.paymentmethods.core

import androidx.annotation.RestrictTo
import com.garvatro.components.ui.model.ButtonItem
import com.garvatro.components.ui.model.style.base.ButtonStyle

/**
 * The button side of an APM view model: button styles, their UI items and the pay action.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
interface ApmButtonViewModel {
    val buttonStyles: Map<String, ButtonStyle>
    val buttonUiItems: Map<String, ButtonItem>

    fun onPayClicked()
}
