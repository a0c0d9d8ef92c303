/*
 * Exposes the challenge model's mapping from a hint id and its hint items to a view state as a
 * suspending two-argument function.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.interfaces.model.rememberme.HintItem
import com.garvatro.components.rememberme.challenge.ChallengeViewModel
import com.garvatro.components.rememberme.model.authentication.ChallengeViewState

internal class ChallengeViewStateMapper(
    private val model: ChallengeViewModel
) : suspend (String, List<HintItem>) -> ChallengeViewState {
    override suspend fun invoke(hintId: String, hints: List<HintItem>): ChallengeViewState =
        model.mapToViewState(hintId, hints)
}
