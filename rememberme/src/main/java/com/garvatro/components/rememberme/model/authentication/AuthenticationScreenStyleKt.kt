@file:JvmName("AuthenticationScreenStyleKt")

package com.garvatro.components.rememberme.model.authentication

import com.garvatro.components.rememberme.di.DefaultStyleProvider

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
