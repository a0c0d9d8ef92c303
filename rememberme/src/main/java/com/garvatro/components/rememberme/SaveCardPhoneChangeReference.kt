/*
 * Forwards each phone number string to the save-card model's change handler.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.savecard.SaveCardViewModel

internal class SaveCardPhoneChangeReference(
    private val model: SaveCardViewModel
) : (String) -> Unit by model::onPhoneNumberChange
