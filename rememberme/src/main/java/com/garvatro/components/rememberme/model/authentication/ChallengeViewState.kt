/*
 * Challenge view snapshot; every hint is nullable, so any channel may be absent.
 */
package com.garvatro.components.rememberme.model.authentication

import com.garvatro.components.interfaces.model.rememberme.HintItem

data class ChallengeViewState(
    val email: String?,
    val whatsappHint: HintItem?,
    val emailHint: HintItem?,
    val phoneHint: HintItem?,
    val isLoading: Boolean,
    val style: AuthenticationScreenStyle,
)
