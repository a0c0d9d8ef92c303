/*
 * Forwards each no-argument call to the authentication model's move to the challenge view.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.authentication.AuthenticationViewModel

internal class GoToChallengeReference(
    private val model: AuthenticationViewModel
) : () -> Unit by model::goToChallengeView
