/*
 * Groups the text labels of an authentication screen into one immutable style and builds it from a
 * DefaultStyleProvider. The extension function fills every field from the provider, and
 * descriptionItem returns the description label that matches a hint type.
 */
package com.garvatro.components.rememberme.model.authentication

import com.garvatro.components.interfaces.model.rememberme.HintType
import com.garvatro.components.rememberme.di.DefaultStyleProvider
import com.garvatro.components.ui.model.TextLabelViewItem

data class AuthenticationScreenStyle(
    val headingItem: TextLabelViewItem,
    val descriptionEmailItem: TextLabelViewItem,
    val descriptionPhoneItem: TextLabelViewItem,
    val descriptionWhatsappItem: TextLabelViewItem,
    val phoneDescriptionItem: TextLabelViewItem,
    val phoneButtonTextItem: TextLabelViewItem,
    val whatsappButtonTextItem: TextLabelViewItem,
    val resendEmailItem: TextLabelViewItem,
    val differentMethodItem: TextLabelViewItem,
    val emailItem: TextLabelViewItem,
    val changeItem: TextLabelViewItem,
    val otpErrorItem: TextLabelViewItem,
    val otpResendDescriptionItem: TextLabelViewItem,
    val otpResendCtaItem: TextLabelViewItem,
    val getToKnowUsItem: TextLabelViewItem,
    val continueWithoutSavedDetailsItem: TextLabelViewItem,
) {
    /**
     * This when has no else branch and still compiles, so its three cases cover every HintType.
     * Each case returns a non-null field, so the result is never null even though the return type
     * is nullable.
     */
    fun descriptionItem(type: HintType): TextLabelViewItem? = when (type) {
        HintType.EMAIL -> descriptionEmailItem
        HintType.PHONE -> descriptionPhoneItem
        HintType.WHATSAPP -> descriptionWhatsappItem
    }
}

/**
 * Each provider call maps to one constructor argument. The names do not always match: headingItem
 * takes the saved-details heading, while emailItem takes the email heading.
 */
fun DefaultStyleProvider.toAuthenticationScreenStyle(): AuthenticationScreenStyle {
    return AuthenticationScreenStyle(
        headingItem = useSavedDetailsHeadingViewItem(),
        descriptionEmailItem = otpDescriptionEmailViewItem(),
        descriptionPhoneItem = otpDescriptionPhoneViewItem(),
        descriptionWhatsappItem = otpDescriptionWhatsappViewItem(),
        phoneDescriptionItem = otpPhoneDescriptionViewItem(),
        phoneButtonTextItem = otpPhoneButtonTextViewItem(),
        whatsappButtonTextItem = otpWhatsappButtonTextViewItem(),
        resendEmailItem = otpResendEmailViewItem(),
        differentMethodItem = otpDifferentMethodViewItem(),
        emailItem = emailHeadingViewItem(),
        changeItem = changeLabelViewItem(),
        otpErrorItem = otpErrorViewItem(),
        otpResendDescriptionItem = otpResendDescriptionViewItem(),
        otpResendCtaItem = otpResendCtaViewItem(),
        getToKnowUsItem = getToKnowUsViewItem(),
        continueWithoutSavedDetailsItem = continueWithoutSavedDetailsViewItem(),
    )
}
