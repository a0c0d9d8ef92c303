/*
 * Forwards each no-argument call to the save-card model's phone edit handler.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.savecard.SaveCardViewModel

internal class SaveCardPhoneEditReference(
    private val model: SaveCardViewModel
) : () -> Unit by model::onPhoneEditClick
