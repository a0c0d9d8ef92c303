/*
 * Tells the shared ResourceProvider base which ComponentTranslationKey belongs to each string
 * resource the stored-card list shows. The IDs come from three R classes: this module's own, the
 * payment-methods module's and the shared UI module's.
 */
package com.garvatro.components.merchantstoredcards.model

import android.content.Context
import com.garvatro.components.interfaces.localisation.ComponentTranslationKey
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.merchantstoredcards.R

/**
 * Maps the resource IDs used by the stored-card list to translation keys.
 */
class StoredCardResourceProvider(
    context: Context,
    translation: Map<ComponentTranslationKey, String>?,
) : ResourceProvider(context, translation) {

    /**
     * Matches resId against a fixed set of string IDs by equality. Any ID not listed yields null,
     * so that resource gets no translation key.
     */
    override fun getTranslationKey(resId: Int): ComponentTranslationKey? = when (resId) {
        R.string.cko_stored_card_saved_cards -> ComponentTranslationKey.STORED_CARD
        R.string.cko_stored_card_use_a_new_card -> ComponentTranslationKey.STORED_CARD_USE_NEW_CARD
        // These three IDs come from the payment-methods module's R class and are the same ones
        // StoredCardRowStyles reads for the change button and the default and expired tags.
        com.garvatro.components.paymentmethods.R.string.cko_change -> ComponentTranslationKey.BUTTON_CHANGE
        com.garvatro.components.paymentmethods.R.string.cko_tag_default -> ComponentTranslationKey.TAG_DEFAULT
        com.garvatro.components.paymentmethods.R.string.cko_tag_expired -> ComponentTranslationKey.TAG_EXPIRED
        // The pay-button keys cover the three texts that StoredCardRowStyles.payButtonText chooses
        // between.
        com.garvatro.components.ui.R.string.cko_pay_button -> ComponentTranslationKey.PayButtonPay
        com.garvatro.components.ui.R.string.cko_pay_button_payment_processing -> ComponentTranslationKey.PayButtonPaymentProcessing
        com.garvatro.components.ui.R.string.cko_pay_button_payment_complete -> ComponentTranslationKey.PayButtonPaymentComplete
        // This is the format string unavailableLabelItem fills with a scheme's display name.
        com.garvatro.components.ui.R.string.cko_card_number_not_supported -> ComponentTranslationKey.CardNumberNotSupported
        com.garvatro.components.ui.R.string.cko_card_type_not_supported -> ComponentTranslationKey.CardTypeNotSupported
        com.garvatro.components.ui.R.string.cko_card_type_charge -> ComponentTranslationKey.CardTypeCharge
        com.garvatro.components.ui.R.string.cko_card_type_credit -> ComponentTranslationKey.CardTypeCredit
        com.garvatro.components.ui.R.string.cko_card_type_debit -> ComponentTranslationKey.CardTypeDebit
        com.garvatro.components.ui.R.string.cko_card_type_deferred_debit -> ComponentTranslationKey.CardTypeDeferredDebit
        com.garvatro.components.ui.R.string.cko_card_type_prepaid -> ComponentTranslationKey.CardTypePrepaid
        else -> null
    }
}
