/*
 * Holds one of exactly two header variants, so a when needs no else: a card label with its scheme
 * image, or an account contact label.
 */
package com.garvatro.components.rememberme.model.authentication

import com.garvatro.components.ui.model.TextLabelViewItem
import com.garvatro.components.ui.model.style.base.ImageStyle

internal sealed interface StoredCardAuthenticationHeader {
    data class Card(val cardItem: TextLabelViewItem, val schemeImage: ImageStyle) :
        StoredCardAuthenticationHeader

    data class Account(val contactItem: TextLabelViewItem) : StoredCardAuthenticationHeader
}
