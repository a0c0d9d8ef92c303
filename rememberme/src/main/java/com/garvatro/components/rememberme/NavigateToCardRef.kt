/*
 * Exposes the model's navigateToCard as a () -> Unit value, usable wherever a plain callback is
 * needed.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.rememberme.RememberMeNavHostViewModel

internal class NavigateToCardRef(private val model: RememberMeNavHostViewModel) : () -> Unit {
    override fun invoke() {
        model.navigateToCard()
    }
}
