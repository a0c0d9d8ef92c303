/*
 * Builds the text labels and icon styles for the rows of the stored-card list. Strings come
 * through a ResourceProvider, and colours and fonts come from optional DesignTokens. Each label
 * method picks a string, a colour and a font and hands them to createLabelItem. That method turns
 * one DefaultStyle text-label style into a view style and a state, using two mappers kept for the
 * instance's lifetime. unavailableLabelItem chooses its text from the kind of reason given. It
 * falls back to a generic unavailable string whenever a specific message cannot be built.
 */
package com.garvatro.components.merchantstoredcards.model

import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.interfaces.uicustomisation.font.Font
import com.garvatro.components.interfaces.uicustomisation.font.FontWeight
import com.garvatro.components.merchantstoredcards.R
import com.garvatro.components.ui.mapper.TextLabelStyleToStateMapper
import com.garvatro.components.ui.mapper.TextLabelStyleToViewStyleMapper
import com.garvatro.components.ui.model.TextLabelViewItem
import com.garvatro.components.ui.model.style.base.ImageStyle
import com.garvatro.components.ui.style.DefaultStyle
import com.garvatro.components.ui.utils.extensions.Utils
import com.garvatro.components.ui.utils.extensions.buildNotSupportedErrorMessage
import com.garvatro.components.ui.utils.extensions.displayName

/**
 * designTokens may be null. Every colour and font here is read through Utils helpers that take the
 * nullable tokens directly.
 */
class StoredCardRowStyles(
    private val resourceProvider: ResourceProvider,
    private val designTokens: DesignTokens?,
) {

    /**
     * Both mappers are created once per instance and shared by every label this class builds.
     */
    private val viewStyleMapper = TextLabelStyleToViewStyleMapper()
    private val stateMapper = TextLabelStyleToStateMapper()

    /**
     * Built eagerly at construction, using the secondary colour from the tokens.
     */
    val infoImageStyle: ImageStyle = ImageStyle(
        drawableId = com.garvatro.components.ui.R.drawable.cko_ic_info,
        color = Utils.secondaryColor(designTokens),
    )

    /**
     * Uses the primary colour and is capped at SCHEME_ICON_WIDTH (40) wide.
     */
    val newCardImageStyle: ImageStyle = ImageStyle(
        drawableId = com.garvatro.components.ui.R.drawable.cko_ic_card,
        color = Utils.primaryColor(designTokens),
        maxWidthDp = SCHEME_ICON_WIDTH,
    )

    /**
     * The same style goes to both mappers, so the view style and the state of the returned item
     * describe one text, colour and font.
     */
    private fun createLabelItem(text: String, color: Long, font: Font): TextLabelViewItem {
        val style = DefaultStyle.textLabelStyle(text = text, color = color, font = font)
        val state = stateMapper.map(style)
        val viewStyle = viewStyleMapper.map(style)
        return TextLabelViewItem(viewStyle, state)
    }

    /**
     * Always returns the plain pay text, which is what payButtonText gives for Default, Declined
     * or null.
     */
    fun getPayText(): String = resourceProvider.getString(com.garvatro.components.ui.R.string.cko_pay_button)

    /**
     * Only InProgress and Completed change the label. Declined and a null state show the plain pay
     * text again. Because this when is used as an expression, it must cover every PaymentState
     * case to compile.
     */
    fun payButtonText(paymentState: PaymentState?): String = when (paymentState) {
        PaymentState.InProgress -> resourceProvider.getString(com.garvatro.components.ui.R.string.cko_pay_button_payment_processing)
        PaymentState.Completed -> resourceProvider.getString(com.garvatro.components.ui.R.string.cko_pay_button_payment_complete)
        PaymentState.Default, is PaymentState.Declined, null -> resourceProvider.getString(com.garvatro.components.ui.R.string.cko_pay_button)
    }

    /**
     * Error text uses the error colour and the footnote font at its unmodified weight.
     */
    fun errorLabelItem(message: String): TextLabelViewItem = createLabelItem(
        text = message,
        color = Utils.errorColor(designTokens),
        font = Utils.footnoteFont(designTokens),
    )

    /**
     * A null last4 becomes an empty string before formatting, so the mask is filled with "" rather
     * than the text null.
     */
    fun cardNumberItem(last4: String?): TextLabelViewItem = createLabelItem(
        text = resourceProvider.getString(R.string.cko_stored_card_number_mask, last4.orEmpty()),
        color = Utils.primaryColor(designTokens),
        font = Utils.subheadingFont(designTokens).copy(weight = FontWeight.SemiBold),
    )

    fun useANewCardItem(): TextLabelViewItem = createLabelItem(
        text = resourceProvider.getString(R.string.cko_stored_card_use_a_new_card),
        color = Utils.primaryColor(designTokens),
        font = Utils.subheadingFont(designTokens).copy(weight = FontWeight.SemiBold),
    )

    fun savedCardsHeaderItem(): TextLabelViewItem = createLabelItem(
        text = resourceProvider.getString(R.string.cko_stored_card_saved_cards),
        color = Utils.primaryColor(designTokens),
        font = Utils.labelFont(designTokens),
    )

    /**
     * The change action is the only label here drawn in the action colour, with a semibold button
     * font.
     */
    fun changeItem(): TextLabelViewItem = createLabelItem(
        text = resourceProvider.getString(com.garvatro.components.paymentmethods.R.string.cko_change),
        color = Utils.actionColor(designTokens),
        font = Utils.buttonFont(designTokens).copy(weight = FontWeight.SemiBold),
    )

    fun defaultLabelItem(): TextLabelViewItem = createLabelItem(
        text = resourceProvider.getString(com.garvatro.components.paymentmethods.R.string.cko_tag_default),
        color = Utils.primaryColor(designTokens),
        font = Utils.footnoteFont(designTokens).copy(weight = FontWeight.Medium),
    )

    /**
     * Same footnote font and weight as the default tag, but drawn in the inverse colour.
     */
    fun expiredLabelItem(): TextLabelViewItem = createLabelItem(
        text = resourceProvider.getString(com.garvatro.components.paymentmethods.R.string.cko_tag_expired),
        color = Utils.inverseColor(designTokens),
        font = Utils.footnoteFont(designTokens).copy(weight = FontWeight.Medium),
    )

    /**
     * Builds the "unavailable" pill label.
     *
     * The message content depends on [reason]:
     * - [StoredCardUnavailableReason.SchemeNotSupported] → not-supported message naming the scheme.
     * - [StoredCardUnavailableReason.CardTypeNotSupported] → not-supported message for the card type.
     * - [StoredCardUnavailableReason.BinRejected] → the reason's message,
     *   or the generic fallback if it is missing or blank.
     * - `null` → generic fallback ([R.string.cko_stored_card_unavailable]).
     */
    fun unavailableLabelItem(reason: StoredCardUnavailableReason? = null): TextLabelViewItem {
        // Each branch tries a specific message and falls back to the generic unavailable string.
        // For example, a SchemeNotSupported whose scheme has no display name gets the fallback. So
        // does a BinRejected whose message is null or "   ", because takeIf drops blank text.
        val text = when (reason) {
            is StoredCardUnavailableReason.SchemeNotSupported ->
                reason.scheme.displayName()
                    ?.let {
                        resourceProvider.getString(
                            com.garvatro.components.ui.R.string.cko_card_number_not_supported,
                            it,
                        )
                    }
                    ?: resourceProvider.getString(R.string.cko_stored_card_unavailable)
            is StoredCardUnavailableReason.CardTypeNotSupported ->
                reason.cardType?.buildNotSupportedErrorMessage(resourceProvider)
                    ?: resourceProvider.getString(R.string.cko_stored_card_unavailable)
            is StoredCardUnavailableReason.BinRejected -> reason.message
                ?.takeIf { it.isNotBlank() }
                ?: resourceProvider.getString(R.string.cko_stored_card_unavailable)
            // With no reason at all, for example the default argument, the generic unavailable
            // string is used.
            null -> resourceProvider.getString(R.string.cko_stored_card_unavailable)
        }
        // Every unavailable text shares the secondary colour and the footnote font, so only the
        // wording differs between reasons.
        return createLabelItem(
            text = text,
            color = Utils.secondaryColor(designTokens),
            font = Utils.footnoteFont(designTokens),
        )
    }

    private companion object {
        /**
         * Only newCardImageStyle uses this width, as its maxWidthDp.
         */
        const val SCHEME_ICON_WIDTH = 40
    }
}
