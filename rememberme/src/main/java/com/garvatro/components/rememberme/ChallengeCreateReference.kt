/*
 * Turns the challenge model's challenge creation into a function of one hint item, forwarding each
 * call.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.interfaces.model.rememberme.HintItem
import com.garvatro.components.rememberme.challenge.ChallengeViewModel

internal class ChallengeCreateReference(
    private val model: ChallengeViewModel
) : (HintItem) -> Unit by model::createChallenge
