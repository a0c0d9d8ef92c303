package com.garvatro.components.rememberme.savecard

import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.ui.model.InputComponentViewItem
import com.garvatro.components.ui.model.TextLabelViewItem

/** What the save-card form shows. The items hold Compose state; the flags pick which views show. */
data class SaveCardViewState(
    val isChecked: Boolean,
    val saveCardLabelItem: TextLabelViewItem,
    val emailViewItem: InputComponentViewItem,
    val phoneNumberViewItem: InputComponentViewItem,
    val countryCodeViewItem: InputComponentViewItem,
    val prefilledEmailLabelViewItem: TextLabelViewItem,
    val prefilledEmailTextViewItem: TextLabelViewItem,
    val prefilledPhoneLabelViewItem: TextLabelViewItem,
    val prefilledPhoneTextViewItem: TextLabelViewItem,
    val editLabelViewItem: TextLabelViewItem,
    val hideEmailField: Boolean = false,
    val hidePhoneField: Boolean = false,
    val showPrefilledEmailView: Boolean = false,
    val showPrefilledPhoneView: Boolean = false,
    val country: Country = Country.UNITED_KINGDOM,
)
