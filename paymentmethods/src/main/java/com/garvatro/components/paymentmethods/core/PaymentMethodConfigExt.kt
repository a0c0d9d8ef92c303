/*
 * Builds Compose styles for payment-method screens from the config's designTokens by delegating to
 * the DefaultStyle and DefaultButtonStyle factories. Colours and fonts are read through Utils
 * helpers or safe calls, so a null designTokens is passed on rather than failing here. Inputs,
 * footnotes, error footnotes and the pay button all draw on that one token source.
 */
package com.garvatro.components.paymentmethods.core

import androidx.annotation.RestrictTo
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction

import com.garvatro.components.interfaces.component.PaymentMethodConfig
import com.garvatro.components.interfaces.uicustomisation.font.FontName
import com.garvatro.components.ui.model.Padding
import com.garvatro.components.ui.model.style.base.ButtonStyle
import com.garvatro.components.ui.model.style.base.InputComponentStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import com.garvatro.components.ui.style.DefaultButtonStyle
import com.garvatro.components.ui.style.DefaultStyle
import com.garvatro.components.ui.utils.extensions.Utils

/**
 * The keyboard defaults to a Done IME action, and the container style passed on is always the
 * empty one.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun PaymentMethodConfig.buildInputComponentStyle(
    labelText: String,
    keyboardOptions: KeyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
    padding: Padding? = null
): InputComponentStyle = DefaultStyle.createInputComponentStyle(
    labelText,
    designTokens,
    padding,
    keyboardOptions,
    DefaultStyle.emptyContainerStyle()
)

/**
 * The color default is evaluated on each call from designTokens, so callers can swap the secondary
 * colour while the font stays the footnote font.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun PaymentMethodConfig.buildFootNoteStyle(
    text: String,
    color: Long = Utils.secondaryColor(designTokens)
): TextLabelStyle = DefaultStyle.textLabelStyle(
    text = text,
    color = color,
    font = Utils.footnoteFont(designTokens)
)

/**
 * No text is passed, so the label text is whatever textLabelStyle's default gives.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun PaymentMethodConfig.buildErrorFootNoteStyle(): TextLabelStyle =
    DefaultStyle.textLabelStyle(
        color = Utils.errorColor(designTokens),
        font = Utils.footnoteFont(designTokens)
    )

/**
 * Hover uses colorSuccess, and each token is read with safe calls, so any missing token gives null
 * for that property.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun PaymentMethodConfig.buildPayButtonStyle(
    labelText: String,
    padding: Padding = Padding(20, 12)
): ButtonStyle = DefaultButtonStyle.solid(
    text = labelText,
    backgroundColor = designTokens?.colorTokens?.colorAction,
    textColor = designTokens?.colorTokens?.colorInverse,
    hoverBackgroundColor = designTokens?.colorTokens?.colorSuccess,
    font = designTokens?.fonts?.get(FontName.Button),
    borderRadius = designTokens?.borderButtonRadius,
    padding = padding
)
