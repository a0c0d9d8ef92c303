/*
 * Publishes a given challenge view state by replacing the model's mutable state value outright, as
 * a suspending one-argument function.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.challenge.ChallengeViewModel
import com.garvatro.components.rememberme.model.authentication.ChallengeViewState

internal class ChallengeViewStateUpdater(
    private val viewModel: ChallengeViewModel
) : suspend (ChallengeViewState) -> Unit {
    override suspend fun invoke(state: ChallengeViewState) {
        viewModel.mutableState.value = state
    }
}
