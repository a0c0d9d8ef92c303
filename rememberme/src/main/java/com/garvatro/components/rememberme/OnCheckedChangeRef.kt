/*
 * Forwards each Boolean it receives to SaveCardViewModel.onCheckedChange, acting as a (Boolean) ->
 * Unit callback bound to one model.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.savecard.SaveCardViewModel

internal class OnCheckedChangeRef(private val model: SaveCardViewModel) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        model.onCheckedChange(isChecked)
    }
}
