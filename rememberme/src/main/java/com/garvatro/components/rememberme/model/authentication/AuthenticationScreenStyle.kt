package com.garvatro.components.rememberme.model.authentication

import com.garvatro.components.interfaces.model.rememberme.HintType
import com.garvatro.components.rememberme.di.DefaultStyleProvider
import com.garvatro.components.ui.model.TextLabelViewItem

/**
 * As a data class, two styles are equal only when all sixteen items are equal.
 */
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
     * The when has no else branch, so adding a HintType value stops this compiling until it gets
     * its own description. Each branch returns a non-null item, so the nullable return type is
     * never null here.
     */
    fun descriptionItem(type: HintType): TextLabelViewItem? = when (type) {
        HintType.EMAIL -> descriptionEmailItem
        HintType.PHONE -> descriptionPhoneItem
        HintType.WHATSAPP -> descriptionWhatsappItem
    }
}

/**
 * Named arguments tie each item to its provider call whatever the order. descriptionPhoneItem and
 * phoneDescriptionItem come from different provider methods, so swapping them passes the compiler
 * unnoticed.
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
