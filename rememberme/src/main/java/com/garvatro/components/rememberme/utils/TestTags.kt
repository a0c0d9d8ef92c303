/*
 * Holds fixed string identifiers for UI elements, grouped by area: card saving, email and phone
 * editing, the wallet, authentication, stored-card authentication and one-time-code entry. Each
 * value is a compile-time constant, so it is inlined wherever it is used within the module.
 */
package com.garvatro.components.rememberme.utils

internal object TestTags {
    const val RM_SAVE_CARD_CHECKBOX = "rm_save_card_checkbox"
    const val RM_SET_DEFAULT_CARD_CHECKBOX = "rm_set_default_card_checkbox"

    const val RM_EDIT_EMAIL_INPUT = "rm_edit_email_input"
    const val RM_EDIT_EMAIL_TEXT_BUTTON = "rm_edit_email_text_button"

    const val RM_EDIT_PHONE_INPUT = "rm_edit_phone_input"
    const val RM_EDIT_PHONE_TEXT_BUTTON = "rm_edit_phone_text_button"

    const val RM_IMPLICIT_EMAIL_INPUT = "rm_implicit_email_input"
    const val RM_IMPLICIT_PHONE_INPUT = "rm_implicit_phone_input"

    const val RM_WALLET_SCREEN = "rm_wallet_screen"
    /**
     * Constant names and their string values don't always match in wording. Anything matching on
     * the string sees only the value, so renaming a constant leaves the tag unchanged.
     */
    const val RM_MENU_BUTTON = "rm_wallet_menu"
    const val RM_MENU_LOGOUT_BUTTON = "rm_wallet_menu_logout_button"

    /**
     * The trailing underscore marks this as a prefix, so appending a per-item suffix gives each
     * list entry its own distinct tag.
     */
    const val RM_WALLET_LIST_ITEM = "rm_wallet_list_item_"
    const val RM_WALLET_ADD_CARD = "rm_wallet_add_card"
    const val RM_WALLET_PAY_BUTTON = "rm_wallet_pay_button"

    const val AUTH_CONTINUE_WITHOUT_SAVED_DETAILS = "rm_continue_without_saved_details"
    const val GET_TO_KNOW_US_SHEET = "rm_get_to_know_us_sheet"
    const val AUTH_SMS_BUTTON = "rm_auth_sms_button"
    const val AUTH_WHATSAPP_BUTTON = "rm_auth_whatsapp_button"
    const val AUTH_EMAIL_BUTTON = "rm_auth_email_button"
    const val AUTH_CHANGE_BUTTON = "rm_auth_close"

    const val STORED_CARD_AUTH_CHANGE_BUTTON = "rm_stored_card_auth_change"
    const val STORED_CARD_AUTH_CLOSE_BUTTON = "rm_stored_card_auth_close"

    const val OTP_DIFFERENT_METHOD_BUTTON = "rm_challenge_different_method_button"
    const val OTP_RESEND_BUTTON = "rm_challenge_resend_button"
    /**
     * This is also a prefix, like the wallet list item tag, so a suffix appended per field keeps
     * each input's tag unique.
     */
    const val OTP_INPUT = "rm_otp_code_input_"
}
