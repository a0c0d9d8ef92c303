package com.garvatro.components.ui.model

import androidx.annotation.DrawableRes

/**
 * Card schemes the components know.
 *
 * @property cvvLength the CVV lengths the scheme allows.
 * @property cvvRequired whether a card of this scheme needs a CVV to pay.
 * @property imageId the scheme logo, or null when there is none (the generic card icon is used).
 */
enum class CardScheme(
    val cvvLength: Set<Int>,
    val cvvRequired: Boolean,
    @DrawableRes val imageId: Int?,
) {
    VISA(setOf(3), true, null),
    MASTERCARD(setOf(3), true, null),
    AMERICAN_EXPRESS(setOf(4), true, null),
    DINERS_CLUB(setOf(3), true, null),
    DISCOVER(setOf(3), true, null),
    JCB(setOf(3), true, null),
    UNION_PAY(setOf(3), true, null),
    MAESTRO(setOf(3), false, null),
    MADA(setOf(3), true, null),
    CARTES_BANCAIRES(setOf(3), true, null),

    /** Any scheme not recognised: every default CVV length is allowed. */
    UNKNOWN(setOf(3, 4), false, null),
}
