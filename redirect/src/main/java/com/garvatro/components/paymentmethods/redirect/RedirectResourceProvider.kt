/*
 * Maps string resource ids used by the redirect payment screens to component translation keys, so
 * the base ResourceProvider can look those ids up in the supplied translation map. The ids come
 * from both the shared UI module's resources and this module's own R class.
 */
package com.garvatro.components.paymentmethods.redirect

import android.content.Context

import com.garvatro.components.interfaces.localisation.ComponentTranslationKey
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.ui.R as UiR

/**
 * Suppresses the complexity warning that the single long when expression below would raise.
 */
@Suppress("CyclomaticComplexMethod")
internal class RedirectResourceProvider(
  context: Context,
  translation: Map<ComponentTranslationKey, String>?,
) : ResourceProvider(context, translation) {

  /**
   * Matches the id against each resource constant in turn and returns the paired key, or null for
   * any id not listed here.
   */
  override fun getTranslationKey(resId: Int): ComponentTranslationKey? = when (resId) {
    UiR.string.cko_form_required -> ComponentTranslationKey.FormRequired
    UiR.string.cko_form_phone_number -> ComponentTranslationKey.FormPhoneNumber
    UiR.string.cko_form_phone_number_invalid -> ComponentTranslationKey.FormPhoneNumberFormatInvalid
    UiR.string.cko_form_greater_than -> ComponentTranslationKey.FormGreaterThan
    UiR.string.cko_form_email -> ComponentTranslationKey.FormEmail
    UiR.string.cko_form_email_invalid -> ComponentTranslationKey.FormEmailFormatInvalid
    UiR.string.cko_form_full_name -> ComponentTranslationKey.FormFullName
    UiR.string.cko_pay_button -> ComponentTranslationKey.PayButtonPay
    UiR.string.cko_pay_button_payment_complete -> ComponentTranslationKey.PayButtonPaymentComplete
    UiR.string.cko_pay_button_payment_processing -> ComponentTranslationKey.PayButtonPaymentProcessing
    // Unqualified R resolves to this package's own resources, so this call-to-action string, the
    // OTP send, code and description strings and the unregistered phone number string come from
    // this module.
    R.string.cko_pay_button_redirect_cta -> ComponentTranslationKey.PayButtonRedirectCta
    UiR.string.cko_address_country_select -> ComponentTranslationKey.AddressCountrySelect
    UiR.string.cko_form_search -> ComponentTranslationKey.FormSearch
    UiR.string.cko_form_no_matches_found -> ComponentTranslationKey.FormNoMatchesFound
    UiR.string.cko_form_try_searching_with_another_term -> ComponentTranslationKey.FormTrySearchingWithAnotherTerm
    R.string.cko_otp_send_phone -> ComponentTranslationKey.OTP_SEND_PHONE
    R.string.cko_otp_code -> ComponentTranslationKey.OTP_CODE
    R.string.cko_otp_code_description -> ComponentTranslationKey.OTP_CODE_DESCRIPTION
    UiR.string.cko_otp_resend_countdown -> ComponentTranslationKey.OTP_RESEND_COUNTDOWN
    UiR.string.cko_otp_resend_description -> ComponentTranslationKey.OTP_RESEND_DESCRIPTION
    UiR.string.cko_otp_resend_cta -> ComponentTranslationKey.OTP_RESEND_CTA
    UiR.string.cko_otp_code_error -> ComponentTranslationKey.OTP_CODE_ERROR
    R.string.cko_customer_phone_number_not_registered -> ComponentTranslationKey.CustomerPhoneNumberNotRegistered
    UiR.string.cko_payment_context_error -> ComponentTranslationKey.PaymentContextError
    else -> null
  }
}
