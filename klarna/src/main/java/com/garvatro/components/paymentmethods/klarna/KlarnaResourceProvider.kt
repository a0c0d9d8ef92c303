/*
 * Maps the string resource ids for the Klarna Pay button labels and the payment-context error to
 * component translation keys, for a ResourceProvider built from a context and an optional
 * translation map.
 */
package com.garvatro.components.paymentmethods.klarna

import android.content.Context

import com.garvatro.components.interfaces.localisation.ComponentTranslationKey
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.ui.R

class KlarnaResourceProvider(
    context: Context,
    translation: Map<ComponentTranslationKey, String>?,
) : ResourceProvider(context, translation) {
    override fun getTranslationKey(resId: Int): ComponentTranslationKey? {
        // Only these four ids get a key; any other resource id returns null.
        return when (resId) {
            R.string.cko_pay_button -> ComponentTranslationKey.PayButtonPay
            R.string.cko_pay_button_payment_complete -> ComponentTranslationKey.PayButtonPaymentComplete
            R.string.cko_pay_button_payment_processing -> ComponentTranslationKey.PayButtonPaymentProcessing
            R.string.cko_payment_context_error -> ComponentTranslationKey.PaymentContextError
            else -> null
        }
    }
}
