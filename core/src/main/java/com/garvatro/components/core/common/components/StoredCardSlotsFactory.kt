package com.garvatro.components.core.common.components

import com.garvatro.components.card.CardComponent
import com.garvatro.components.core.ui.model.BlendedRememberMeConsent
import com.garvatro.components.merchantstoredcards.model.StoredCardConsentSlots
import com.garvatro.components.merchantstoredcards.model.StoredCardSlots

/**
 * Builds the [StoredCardSlots]: the new-card view is rendered by [newCardComponent], and the
 * consent slots, list footer and content host are taken from [consent] when it is given.
 */
internal fun createStoredCardSlots(
    newCardComponent: Lazy<CardComponent>,
    consent: BlendedRememberMeConsent? = null
): StoredCardSlots = StoredCardSlots(
    newCardView = { newCardComponent.value.RenderStoredCardNewCardView() },
    defaultRowConsent = consent?.storedCardRow?.let {
        // The default card row uses the default-row slot below the pay button. Other stored rows
        // use the list-row slot. Without consent, every slot, the footer and the style are null.
        StoredCardConsentSlots(abovePayButton = it.abovePayButton, belowPayButton = it.belowPayButtonOnDefaultRow)
    },
    storedCardRowConsent = consent?.storedCardRow?.let {
        StoredCardConsentSlots(abovePayButton = it.abovePayButton, belowPayButton = it.belowPayButtonOnListRow)
    },
    newCardRowConsent = consent?.newCardRow?.let {
        // New-card rows read newCardRow but share the list-row slot below the pay button.
        StoredCardConsentSlots(abovePayButton = it.abovePayButton, belowPayButton = it.belowPayButtonOnListRow)
    },
    listConsentFooter = consent?.listFooter,
    contentHost = consent?.contentHost
)
