/*
 * Supplies the remember-me screens with ready view items: labels go through item, which maps one
 * TextLabelStyle both to a view style and to a state, and fields through input, which maps one
 * DefaultStyle input style both ways. The public methods mostly differ only in string resource,
 * colour role, font and alignment, so restyling a label means changing its call here. Colours and
 * fonts come from Utils with designTokens, which may be null; a few methods return plain strings
 * instead of items.
 */
package com.garvatro.components.rememberme.di

import androidx.annotation.StringRes
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.KeyboardType
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.interfaces.uicustomisation.font.Font
import com.garvatro.components.rememberme.R
import com.garvatro.components.rememberme.model.RememberMeComponentConfig
import com.garvatro.components.ui.mapper.TextLabelStyleToStateMapper
import com.garvatro.components.ui.model.InputComponentViewItem
import com.garvatro.components.ui.model.TextAlign
import com.garvatro.components.ui.model.TextLabelViewItem
import com.garvatro.components.ui.model.state.InputComponentState
import com.garvatro.components.ui.model.style.base.InputComponentStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import com.garvatro.components.ui.model.style.view.InputComponentViewStyle
import com.garvatro.components.ui.model.style.view.TextLabelViewStyle
import com.garvatro.components.ui.style.DefaultStyle
import com.garvatro.components.ui.utils.extensions.Utils

/**
 * Builds every label and field of the remember-me views: the text comes from [resourceProvider]
 * (merchant translations first), colours and fonts from [designTokens]. Each call returns a fresh
 * item with its own state.
 */
class DefaultStyleProvider(
    private val resourceProvider: ResourceProvider,
    private val inputComponentViewStyleMapper: Mapper<InputComponentStyle, InputComponentViewStyle>,
    private val inputComponentStateMapper: Mapper<InputComponentStyle, InputComponentState>,
    private val textLabelViewStyleMapper: Mapper<TextLabelStyle, TextLabelViewStyle>,
    private val textLabelStyleToStateMapper: TextLabelStyleToStateMapper,
    private val designTokens: DesignTokens?,
    private val config: RememberMeComponentConfig?,
) {
    /**
     * Getters evaluated on each access, so every item asks Utils for its colour when it is built
     * rather than at construction.
     */
    private val primary get() = Utils.primaryColor(designTokens)
    private val secondary get() = Utils.secondaryColor(designTokens)
    private val action get() = Utils.actionColor(designTokens)
    private val error get() = Utils.errorColor(designTokens)

    /**
     * Defaults: primary colour, label font, start alignment. The view style and the state come
     * from two mappers applied to the one style.
     */
    private fun item(
        text: String,
        color: Long = primary,
        font: Font = Utils.labelFont(designTokens),
        align: TextAlign = TextAlign.Start,
    ): TextLabelViewItem {
        val style = TextLabelStyle(text = text, color = color, font = font, textAlign = align)
        // Every label is shown, also one whose text is filled in later.
        val state = textLabelStyleToStateMapper.map(style).copy(isVisible = mutableStateOf(true))
        return TextLabelViewItem(textLabelViewStyleMapper.map(style), state)
    }

    /**
     * Resolves the resource to text once, when the item is built, then takes the same path as a
     * literal string.
     */
    private fun item(
        @StringRes text: Int,
        color: Long = primary,
        font: Font = Utils.labelFont(designTokens),
        align: TextAlign = TextAlign.Start,
    ) = item(resourceProvider.getString(text), color, font, align)

    /**
     * Only the hint and keyboard type vary per field; the rest of the input style comes from
     * DefaultStyle with designTokens as appearance.
     */
    private fun input(@StringRes hint: Int, keyboardType: KeyboardType): InputComponentViewItem {
        val style = DefaultStyle.createInputComponentStyle(
            hintText = resourceProvider.getString(hint),
            appearance = designTokens,
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        )
        // The state mapping goes first and the view style second, the reverse of the
        // TextLabelViewItem order above.
        return InputComponentViewItem(inputComponentStateMapper.map(style), inputComponentViewStyleMapper.map(style))
    }

    /**
     * Validation messages are returned as plain strings, not label items.
     */
    fun emailErrorText(): String = resourceProvider.getString(R.string.cko_remember_me_email_invalid)
    fun phoneErrorText(): String = resourceProvider.getString(R.string.cko_remember_me_phone_number_invalid)

    // save card
    fun saveCardLabelViewItem() = item(R.string.cko_remember_me_save_card_label)
    fun emailInputViewItem() = input(R.string.cko_remember_me_email, KeyboardType.Email)
    fun phoneNumberViewItem() = input(R.string.cko_remember_me_phone_number, KeyboardType.Phone)
    /**
     * The country code field also gets a phone keyboard; it differs from the phone field only by
     * its hint.
     */
    fun countryCodeViewItem() = input(R.string.cko_remember_me_country_code, KeyboardType.Phone)
    fun prefilledEmailLabelViewItem() = item(R.string.cko_remember_me_email, secondary, Utils.footnoteFont(designTokens))
    /**
     * Value items start with empty text in primary colour and label font, unlike their secondary
     * footnote labels.
     */
    fun prefilledEmailTextViewItem() = item("")
    fun prefilledPhoneLabelViewItem() = item(R.string.cko_remember_me_phone, secondary, Utils.footnoteFont(designTokens))
    fun prefilledPhoneTextViewItem() = item("")
    fun editLabelViewItem() = item(R.string.cko_remember_me_edit, action)
    fun legalTextViewItem() = item(R.string.cko_remember_me_legal_text, secondary, Utils.footnoteFont(designTokens))
    fun storedCardExplicitConsentLegalTextViewItem() =
        item(R.string.cko_remember_me_stored_card_legal_text, secondary, Utils.footnoteFont(designTokens))
    /**
     * The flag picks the implicit or explicit consent terms; both get the same secondary footnote
     * style.
     */
    fun implicitConsentTermsViewItem(isImplicitConsent: Boolean) = item(
        if (isImplicitConsent) R.string.cko_remember_me_implicit_consent_terms else R.string.cko_remember_me_explicit_consent_terms,
        secondary,
        Utils.footnoteFont(designTokens),
    )
    fun getToKnowUsViewItem() = item(R.string.cko_remember_me_get_to_know_us, secondary, Utils.footnoteFont(designTokens))

    // info sheet
    fun infoDialogSubtitleViewItem(subtitle: String) = item(subtitle, primary, Utils.subheadingFont(designTokens))
    /**
     * Subtitle and body take text already resolved by the caller and use the string overload of
     * item.
     */
    fun infoDialogBodyViewItem(body: String) = item(body, secondary)
    /**
     * Inverse colour with the button font, as also given to the OTP send button texts.
     */
    fun infoDialogCloseCtaViewItem() = item(R.string.cko_remember_me_info_close_cta, Utils.inverseColor(designTokens), Utils.buttonFont(designTokens))

    // authentication
    fun useSavedDetailsHeadingViewItem() = item(R.string.cko_remember_me_use_saved_details, primary, Utils.subheadingFont(designTokens), TextAlign.Center)
    /**
     * Centred subheading, styled like the saved-details heading above it.
     */
    fun verifyAndPayHeadingViewItem() = item(R.string.cko_remember_me_verify_and_pay, primary, Utils.subheadingFont(designTokens), TextAlign.Center)
    /**
     * The masked number fills a format argument of the string resource; null gives an empty
     * argument, so the heading is still built.
     */
    fun maskedCardHeadingViewItem(masked: String?) =
        item(resourceProvider.getString(R.string.cko_remember_me_masked_card, masked.orEmpty()))
    /**
     * Starts empty, like the other value items.
     */
    fun emailHeadingViewItem() = item("")
    fun changeLabelViewItem() = item(R.string.cko_remember_me_change, action)
    /**
     * The named align skips the font argument, so these descriptions keep the label font, centred
     * in secondary colour.
     */
    fun otpDescriptionEmailViewItem() = item(R.string.cko_otp_description_email, secondary, align = TextAlign.Center)
    fun otpDescriptionPhoneViewItem() = item(R.string.cko_otp_description_phone, secondary, align = TextAlign.Center)
    fun otpDescriptionWhatsappViewItem() = item(R.string.cko_otp_description_whatsapp, secondary, align = TextAlign.Center)
    fun otpPhoneDescriptionViewItem() = item(R.string.cko_otp_phone_description, secondary, align = TextAlign.Center)
    fun otpPhoneButtonTextViewItem() = item(R.string.cko_otp_send_phone, Utils.inverseColor(designTokens), Utils.buttonFont(designTokens))
    fun otpWhatsappButtonTextViewItem() = item(R.string.cko_otp_send_whatsapp, Utils.inverseColor(designTokens), Utils.buttonFont(designTokens))
    fun otpResendEmailViewItem() = item(R.string.cko_otp_send_email, action)
    fun otpDifferentMethodViewItem() = item(R.string.cko_otp_different_method, action)
    /**
     * Starts empty; error colour, footnote font, centred.
     */
    fun otpErrorViewItem() = item("", error, Utils.footnoteFont(designTokens), TextAlign.Center)
    fun otpResendDescriptionViewItem() = item(R.string.cko_otp_resend_description, secondary, Utils.footnoteFont(designTokens))
    fun otpResendCtaViewItem() = item(R.string.cko_otp_resend_cta, action, Utils.footnoteFont(designTokens))
    fun continueWithoutSavedDetailsViewItem() = item(R.string.cko_remember_me_continue_without_saved_details, action)

    // wallet and alternative
    fun useSavedPaymentMethodViewItem() = item(R.string.cko_remember_me_use_saved_payment_method, action)
    fun useDifferentPaymentMethodViewItem() = item(R.string.cko_remember_me_use_different_payment_method, action)
    /**
     * A null email gives an empty label rather than failing.
     */
    fun walletEmailViewItem(email: String?) = item(email.orEmpty())
    fun logoutViewItem() = item(R.string.cko_remember_me_logout)
    fun defaultPaymentViewItem() = item(R.string.cko_remember_me_default_payment, secondary, Utils.footnoteFont(designTokens))
    fun addCardViewItem() = item(R.string.cko_remember_me_add_card, action)
    /**
     * The pay button text is a plain string, like the error texts.
     */
    fun payButtonText(): String = resourceProvider.getString(R.string.cko_remember_me_pay)
    /**
     * A null message gives an empty label in error colour.
     */
    fun walletErrorViewItem(message: String?) = item(message.orEmpty(), error, Utils.footnoteFont(designTokens))
    fun defaultTagViewItem() = item(R.string.cko_remember_me_default_tag, secondary, Utils.footnoteFont(designTokens))
    /**
     * Expired uses the error colour where the default tag uses secondary.
     */
    fun expiredTagViewItem() = item(R.string.cko_remember_me_expired_tag, error, Utils.footnoteFont(designTokens))
    fun cardNotSupportedViewItem() = item(R.string.cko_remember_me_card_not_supported, error, Utils.footnoteFont(designTokens))
    /**
     * The same resource as cardNotSupportedViewItem, as a plain string.
     */
    fun cardNotSupportedText(): String = resourceProvider.getString(R.string.cko_remember_me_card_not_supported)
}
