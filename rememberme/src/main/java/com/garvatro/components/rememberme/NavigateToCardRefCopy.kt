package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.rememberme.RememberMeNavHostViewModel

/**
 * Behaves exactly like NavigateToCardRef: invoking it calls navigateToCard on the view model.
 */
internal class NavigateToCardRefCopy(private val model: RememberMeNavHostViewModel) : () -> Unit {
    override fun invoke() {
        model.navigateToCard()
    }
}
