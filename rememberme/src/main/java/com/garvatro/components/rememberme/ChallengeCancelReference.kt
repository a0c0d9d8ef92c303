/*
 * Forwards each no-argument call to the challenge model's cancel request.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.challenge.ChallengeViewModel

internal class ChallengeCancelReference(
    private val model: ChallengeViewModel
) : () -> Unit by model::cancelChallengeRequest
