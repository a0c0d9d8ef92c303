/*
 * Exposes the model's goToChallengeView as a () -> Unit value for callers expecting a plain
 * callback.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.authentication.AuthenticationViewModel

internal class GoToChallengeViewRef(private val model: AuthenticationViewModel) : () -> Unit {
    override fun invoke() {
        model.goToChallengeView()
    }
}
