/*
 * Requests a hint challenge for one hint item, then clears the model's loading flag and hands the
 * result to the model.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.interfaces.model.rememberme.HintItem
import com.garvatro.components.rememberme.challenge.ChallengeViewModel

internal class ChallengeHintRequest(
    private val viewModel: ChallengeViewModel,
    private val hintItem: HintItem
) {
    suspend operator fun invoke() {
        // The request is built from the item's ordinal and the hint id currently held by the auth
        // repository.
        val result = viewModel.createHintChallengeUseCase.invoke(
            hintItem.ordinal,
            viewModel.authInfoRepository.hintId.value
        )
        // Copies the current state so only the loading flag changes, whatever the result.
        viewModel.mutableState.value = viewModel.mutableState.value.copy(isLoading = false)
        viewModel.handleResult(result)
    }
}
