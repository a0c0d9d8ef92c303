/*
 * Tells the base ResourceProvider which translation key belongs to each of three CVV string
 * resources. The context and the optional translation map are passed straight to the base class.
 */
package com.garvatro.components.cardcvv.di

import android.content.Context

import com.garvatro.components.interfaces.localisation.ComponentTranslationKey
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.ui.R

internal class CardCvvResourceProviderImpl(
    context: Context,
    translation: Map<ComponentTranslationKey, String>?
) : ResourceProvider(context, translation) {
    override fun getTranslationKey(resId: Int): ComponentTranslationKey? {
        // Any other resource id returns null, meaning it has no translation key.
        return when (resId) {
            R.string.cko_form_required -> ComponentTranslationKey.FormRequired
            R.string.cko_card_security_code_invalid -> ComponentTranslationKey.CardSecurityCodeInvalid
            R.string.cko_card_security_code_placeholder -> ComponentTranslationKey.CardSecurityCodePlaceholder
            else -> null
        }
    }
}
