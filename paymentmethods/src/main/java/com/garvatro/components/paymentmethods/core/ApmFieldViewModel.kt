package com.garvatro.components.paymentmethods.core

import androidx.annotation.RestrictTo
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.paymentmethods.core.model.RedirectField
import com.garvatro.components.ui.model.InputComponentViewItem
import com.garvatro.components.ui.model.TextLabelViewItem
import com.garvatro.components.ui.model.style.base.InputComponentStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import kotlinx.coroutines.flow.StateFlow

/**
 * The form side of an APM view model: its fields, their styles and UI items, and the payment
 * state the form follows.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
interface ApmFieldViewModel {
    val apmType: String
    val paymentState: StateFlow<PaymentState>
    val fields: List<RedirectField>
    val fieldStyles: Map<String, InputComponentStyle>
    val labelStyles: Map<String, TextLabelStyle>
    val fieldUiItems: Map<String, InputComponentViewItem>
    val labelUiItems: Map<String, TextLabelViewItem>

    fun onValueChanged(key: String, newText: String)

    fun isFormValidSilent(): Boolean

    fun onPaymentStateChanged(state: PaymentState)
}
