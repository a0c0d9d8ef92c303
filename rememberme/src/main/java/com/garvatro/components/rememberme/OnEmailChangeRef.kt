/*
 * Forwards each email string to SaveCardViewModel.onEmailChange as a (String) -> Unit callback
 * bound to one model.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.savecard.SaveCardViewModel

internal class OnEmailChangeRef(private val model: SaveCardViewModel) : (String) -> Unit {
    override fun invoke(email: String) {
        model.onEmailChange(email)
    }
}
