/*
 * Tells the shared ResourceProvider which remember-me string resources have a translation key. The
 * base class receives the context and the host's translation map, which may be null.
 */
package com.garvatro.components.rememberme.di

import android.content.Context
import com.garvatro.components.interfaces.localisation.ComponentTranslationKey
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.rememberme.R

/** The remember-me texts; those a merchant may replace are mapped to their translation keys. */
internal class RememberMeResourceProvider(
    context: Context,
    translation: Map<ComponentTranslationKey, String>?,
) : ResourceProvider(context, translation) {
    /**
     * Each listed string id maps to exactly one key. Any other id, including ones from other
     * modules, returns null and therefore has no translation key here.
     */
    override fun getTranslationKey(resId: Int): ComponentTranslationKey? = when (resId) {
        R.string.cko_remember_me_email -> ComponentTranslationKey.FormEmail
        R.string.cko_remember_me_email_invalid -> ComponentTranslationKey.FormEmailFormatInvalid
        R.string.cko_remember_me_phone_number -> ComponentTranslationKey.FormPhoneNumber
        R.string.cko_remember_me_phone_number_invalid -> ComponentTranslationKey.FormPhoneNumberFormatInvalid
        R.string.cko_remember_me_change -> ComponentTranslationKey.BUTTON_CHANGE
        R.string.cko_otp_send_phone -> ComponentTranslationKey.OTP_SEND_PHONE
        R.string.cko_otp_resend_description -> ComponentTranslationKey.OTP_RESEND_DESCRIPTION
        R.string.cko_otp_resend_cta -> ComponentTranslationKey.OTP_RESEND_CTA
        R.string.cko_remember_me_pay -> ComponentTranslationKey.PayButtonPay
        else -> null
    }
}
