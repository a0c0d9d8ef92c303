package com.garvatro.components.ui.utils.extensions

import android.content.Context
import android.view.View
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.interfaces.uicustomisation.designtoken.DefaultFonts
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.interfaces.uicustomisation.font.Font
import com.garvatro.components.interfaces.uicustomisation.font.FontName

/**
 * Reads colours, fonts and radii from the merchant's design tokens, falling back to the built-in
 * defaults for anything the tokens leave out (or when there are no tokens at all).
 *
 * Each lookup exists twice: `Utils.primaryColor(tokens)` and, inside `with(Utils)`,
 * `tokens.primaryColor()`. Both would have the same JVM signature, so the extension forms carry a
 * different JVM name.
 */
object Utils {

    const val DEFAULT_PRIMARY_COLOR: Long = 0xFF000000
    const val DEFAULT_SECONDARY_COLOR: Long = 0xFF6B6B6B
    const val DEFAULT_ACTION_COLOR: Long = 0xFF186AFF
    const val DEFAULT_INVERSE_COLOR: Long = 0xFFFFFFFF
    const val DEFAULT_BORDER_COLOR: Long = 0xFFCCCCCC
    const val DEFAULT_BACKGROUND_COLOR: Long = 0xFFFFFFFF
    const val DEFAULT_DISABLED_COLOR: Long = 0xFFB0B0B0
    const val DEFAULT_ERROR_COLOR: Long = 0xFFB3261E
    const val DEFAULT_SUCCESS_COLOR: Long = 0xFF1E7D32
    const val DEFAULT_FORM_BACKGROUND_COLOR: Long = 0xFFFFFFFF
    const val DEFAULT_FORM_BORDER_COLOR: Long = 0xFF8A8A8A
    const val DEFAULT_BUTTON_RADIUS: Int = 8
    const val DEFAULT_FORM_RADIUS: Int = 8

    // Colours -------------------------------------------------------------------------------

    fun primaryColor(tokens: DesignTokens?): Long = tokens?.colorTokens?.colorPrimary ?: DEFAULT_PRIMARY_COLOR

    fun secondaryColor(tokens: DesignTokens?): Long = tokens?.colorTokens?.colorSecondary ?: DEFAULT_SECONDARY_COLOR

    fun actionColor(tokens: DesignTokens?): Long = tokens?.colorTokens?.colorAction ?: DEFAULT_ACTION_COLOR

    fun inverseColor(tokens: DesignTokens?): Long = tokens?.colorTokens?.colorInverse ?: DEFAULT_INVERSE_COLOR

    fun borderColor(tokens: DesignTokens?): Long = tokens?.colorTokens?.colorBorder ?: DEFAULT_BORDER_COLOR

    fun backgroundColor(tokens: DesignTokens?): Long = tokens?.colorTokens?.colorBackground ?: DEFAULT_BACKGROUND_COLOR

    fun disabledColor(tokens: DesignTokens?): Long = tokens?.colorTokens?.colorDisabled ?: DEFAULT_DISABLED_COLOR

    fun errorColor(tokens: DesignTokens?): Long = tokens?.colorTokens?.colorError ?: DEFAULT_ERROR_COLOR

    fun successColor(tokens: DesignTokens?): Long = tokens?.colorTokens?.colorSuccess ?: DEFAULT_SUCCESS_COLOR

    fun formBackgroundColor(tokens: DesignTokens?): Long =
        tokens?.colorTokens?.colorFormBackground ?: DEFAULT_FORM_BACKGROUND_COLOR

    fun formBorderColor(tokens: DesignTokens?): Long = tokens?.colorTokens?.colorFormBorder ?: DEFAULT_FORM_BORDER_COLOR

    // Fonts ---------------------------------------------------------------------------------

    fun footnoteFont(tokens: DesignTokens?): Font = tokens?.fonts?.get(FontName.Footnote) ?: DefaultFonts.FOOTNOTE

    fun subheadingFont(tokens: DesignTokens?): Font = tokens?.fonts?.get(FontName.Subheading) ?: DefaultFonts.SUBHEADING

    fun labelFont(tokens: DesignTokens?): Font = tokens?.fonts?.get(FontName.Label) ?: DefaultFonts.LABEL

    fun buttonFont(tokens: DesignTokens?): Font = tokens?.fonts?.get(FontName.Button) ?: DefaultFonts.BUTTON

    fun inputFont(tokens: DesignTokens?): Font = tokens?.fonts?.get(FontName.Input) ?: DefaultFonts.INPUT

    // Shapes --------------------------------------------------------------------------------

    fun borderButtonRadius(tokens: DesignTokens?): Int = tokens?.borderButtonRadius ?: DEFAULT_BUTTON_RADIUS

    fun borderFormRadius(tokens: DesignTokens?): Int = tokens?.borderFormRadius ?: DEFAULT_FORM_RADIUS

    fun toFormShape(tokens: DesignTokens?): Shape = RoundedCornerShape(borderFormRadius(tokens).dp)

    fun toButtonShape(tokens: DesignTokens?): Shape = RoundedCornerShape(borderButtonRadius(tokens).dp)

    fun toComposeColor(color: Long): Color = Color(color)

    // Extension forms, for `with(Utils) { tokens.primaryColor() }` ------------------------------

    @JvmName("primaryColorOf")
    fun DesignTokens?.primaryColor(): Long = primaryColor(this)

    @JvmName("secondaryColorOf")
    fun DesignTokens?.secondaryColor(): Long = secondaryColor(this)

    @JvmName("actionColorOf")
    fun DesignTokens?.actionColor(): Long = actionColor(this)

    @JvmName("inverseColorOf")
    fun DesignTokens?.inverseColor(): Long = inverseColor(this)

    @JvmName("borderColorOf")
    fun DesignTokens?.borderColor(): Long = borderColor(this)

    @JvmName("backgroundColorOf")
    fun DesignTokens?.backgroundColor(): Long = backgroundColor(this)

    @JvmName("disabledColorOf")
    fun DesignTokens?.disabledColor(): Long = disabledColor(this)

    @JvmName("errorColorOf")
    fun DesignTokens?.errorColor(): Long = errorColor(this)

    @JvmName("successColorOf")
    fun DesignTokens?.successColor(): Long = successColor(this)

    @JvmName("formBackgroundColorOf")
    fun DesignTokens?.formBackgroundColor(): Long = formBackgroundColor(this)

    @JvmName("formBorderColorOf")
    fun DesignTokens?.formBorderColor(): Long = formBorderColor(this)

    @JvmName("inputFontOf")
    fun DesignTokens?.inputFont(): Font = inputFont(this)

    @JvmName("footnoteFontOf")
    fun DesignTokens?.footnoteFont(): Font = footnoteFont(this)

    @JvmName("toFormShapeOf")
    fun DesignTokens?.toFormShape(): Shape = toFormShape(this)

    @JvmName("toButtonShapeOf")
    fun DesignTokens?.toButtonShape(): Shape = toButtonShape(this)

    @JvmName("toComposeColorOf")
    fun Long.toComposeColor(): Color = toComposeColor(this)

    // Context and text ----------------------------------------------------------------------

    /**
     * True when the context's configuration lays text out right to left.
     */
    fun isRtl(context: Context): Boolean =
        context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

    /**
     * The text of the country selector beside a phone field: the ISO code and the dialling code,
     * for example "SA +966". Right to left puts the dialling code first. dialingCodeOverride, when
     * set, replaces the country's own code.
     */
    fun buildPhoneCountryText(
        phoneCountry: Country,
        isRtlDirection: Boolean,
        dialingCodeOverride: String? = null,
    ): String {
        val code = dialingCodeOverride?.trim()?.removePrefix("+")?.takeIf { it.isNotEmpty() }
            ?: phoneCountry.dialingCode
        return if (isRtlDirection) {
            "+$code ${phoneCountry.iso2}"
        } else {
            "${phoneCountry.iso2} +$code"
        }
    }

    /**
     * The number as shown in an OTP prompt: the first two and last two digits with the rest
     * starred out, e.g. "05****12". A number typed in international form ("+966…" or "00966…")
     * loses the dialling code first. Numbers of four digits or fewer are shown whole.
     */
    fun maskPhoneNumber(dialingCode: String, phoneNumber: String): String {
        val raw = phoneNumber.trim()
        val code = dialingCode.trim().removePrefix("+")
        var digits = raw.filter(Char::isDigit)
        val international = raw.startsWith("+") || digits.startsWith("00")
        if (international) {
            digits = digits.removePrefix("00")
            if (code.isNotEmpty() && digits.startsWith(code)) digits = digits.removePrefix(code)
        }
        if (digits.length <= VISIBLE_DIGITS * 2) return digits
        return digits.take(VISIBLE_DIGITS) +
            "*".repeat(digits.length - VISIBLE_DIGITS * 2) +
            digits.takeLast(VISIBLE_DIGITS)
    }

    private const val VISIBLE_DIGITS = 2
}
