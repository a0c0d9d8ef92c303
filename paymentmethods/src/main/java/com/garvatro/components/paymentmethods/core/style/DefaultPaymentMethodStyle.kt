/*
 * Builds the default styles for the parts of a payment-method form from a PaymentMethodConfig:
 * text inputs, footnote labels, an info icon, the resend-code control and the pay button. Every
 * input style goes through config.buildInputComponentStyle and differs only in label, keyboard
 * options and padding. The labels and the pay button use other config builders. The icon and
 * resend-code styles read colours and a font from config.designTokens through Utils. The functions
 * keep no state, so they can be called in any order.
 */
package com.garvatro.components.paymentmethods.core.style

import androidx.annotation.DrawableRes
import androidx.annotation.RestrictTo
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

import com.garvatro.components.interfaces.component.PaymentMethodConfig
import com.garvatro.components.paymentmethods.core.buildErrorFootNoteStyle
import com.garvatro.components.paymentmethods.core.buildFootNoteStyle
import com.garvatro.components.paymentmethods.core.buildInputComponentStyle
import com.garvatro.components.paymentmethods.core.buildPayButtonStyle
import com.garvatro.components.ui.model.Padding
import com.garvatro.components.ui.model.style.base.ButtonStyle
import com.garvatro.components.ui.model.style.base.ImageStyle
import com.garvatro.components.ui.model.style.base.InputComponentStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import com.garvatro.components.ui.utils.extensions.Utils

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object DefaultPaymentMethodStyle {

    /**
     * Keeps the default keyboard type, and ImeAction.Next lets the keyboard move on to the
     * following field.
     */
    fun nameStyle(config: PaymentMethodConfig, labelText: String): InputComponentStyle =
        config.buildInputComponentStyle(
            labelText,
            KeyboardOptions(imeAction = ImeAction.Next),
            Padding(top = 8)
        )

    fun emailStyle(config: PaymentMethodConfig, labelText: String): InputComponentStyle =
        config.buildInputComponentStyle(
            labelText,
            KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
            Padding(top = 8)
        )

    /**
     * Ends input with ImeAction.Done and is the only input style here with bottom padding, 4 below
     * the field.
     */
    fun phoneNumberStyle(config: PaymentMethodConfig, labelText: String): InputComponentStyle =
        config.buildInputComponentStyle(
            labelText,
            KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Done),
            Padding(top = 8, bottom = 4)
        )

    /**
     * Takes no label from the caller and passes an empty string instead.
     */
    fun phoneCountryStyle(config: PaymentMethodConfig): InputComponentStyle =
        config.buildInputComponentStyle(
            "",
            KeyboardOptions(imeAction = ImeAction.Done),
            Padding(top = 8)
        )

    /**
     * Uses a number keyboard with Done, so the code field ends input rather than moving on.
     */
    fun otpCodeStyle(config: PaymentMethodConfig, labelText: String): InputComponentStyle =
        config.buildInputComponentStyle(
            labelText,
            KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
            Padding(top = 8)
        )

    fun infoLabelStyle(
        config: PaymentMethodConfig,
        labelText: String
    ): TextLabelStyle = config.buildFootNoteStyle(
        labelText
    )

    /**
     * Takes no label text, unlike infoLabelStyle.
     */
    fun errorLabelStyle(
        config: PaymentMethodConfig
    ): TextLabelStyle = config.buildErrorFootNoteStyle()

    /**
     * Pairs the drawable resource with the secondary colour from the config's design tokens.
     */
    fun infoIconStyle(
        @DrawableRes resId: Int,
        config: PaymentMethodConfig
    ): ImageStyle = ImageStyle(
        resId,
        Utils.secondaryColor(config.designTokens)
    )

    /**
     * Replaces both ResendCodeStyle defaults with the action colour and footnote font from the
     * design tokens.
     */
    fun resendCodeButtonStyle(config: PaymentMethodConfig): ResendCodeStyle =
        ResendCodeStyle(
            Utils.actionColor(config.designTokens),
            Utils.footnoteFont(config.designTokens)
        )

    fun payButtonStyle(config: PaymentMethodConfig, labelText: String): ButtonStyle =
        config.buildPayButtonStyle(labelText, Padding(top = 12, start = 8))
}
