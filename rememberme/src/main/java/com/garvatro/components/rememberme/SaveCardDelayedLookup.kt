/*
 * Runs the save-card model's account check for one fixed email after a short wait.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.savecard.SaveCardViewModel
import kotlinx.coroutines.delay

internal class SaveCardDelayedLookup(
    private val viewModel: SaveCardViewModel,
    private val email: String
) {
    suspend operator fun invoke() {
        // Cancelling the coroutine during this 300 ms delay skips the check.
        delay(300)
        viewModel.checkIsAccountAvailableUseCase.execute(email)
    }
}
