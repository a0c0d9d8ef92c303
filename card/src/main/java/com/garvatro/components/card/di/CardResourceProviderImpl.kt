/*
 * Tells the shared ResourceProvider which UI string ids of the card form have a merchant
 * translation key; any other id maps to null.
 */
package com.garvatro.components.card.di

import android.content.Context
import com.garvatro.components.interfaces.localisation.ComponentTranslationKey
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.ui.R

internal class CardResourceProviderImpl(
    context: Context,
    translation: Map<ComponentTranslationKey, String>?
) : ResourceProvider(context, translation) {
    /**
     * The texts of the card form that merchants can replace. The card's own strings (number,
     * expiry) have no translation key.
     */
    override fun getTranslationKey(resId: Int): ComponentTranslationKey? = when (resId) {
        // One key covers the required message of every field.
        R.string.cko_form_required -> ComponentTranslationKey.FormRequired
        R.string.cko_card_number_not_supported -> ComponentTranslationKey.CardNumberNotSupported
        R.string.cko_card_security_code_invalid -> ComponentTranslationKey.CardSecurityCodeInvalid
        R.string.cko_card_security_code_placeholder -> ComponentTranslationKey.CardSecurityCodePlaceholder
        // The pay button label uses the generic pay key.
        R.string.cko_pay_button -> ComponentTranslationKey.PayButtonPay
        else -> null
    }
}
