/*
 * Forwards each no-argument call to the save-card model's email edit handler.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.savecard.SaveCardViewModel

internal class SaveCardEmailEditReference(
    private val model: SaveCardViewModel
) : () -> Unit by model::onEmailEditClick
