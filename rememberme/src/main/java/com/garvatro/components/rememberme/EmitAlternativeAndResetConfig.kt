/*
 * Sends the flow to the Alternative screen, then clears componentConfig in the stored config; a
 * null config stays null because of the safe call.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.model.RememberMeScreen
import com.garvatro.components.rememberme.rememberme.RememberMeNavHostViewModel

internal class EmitAlternativeAndResetConfig(private val model: RememberMeNavHostViewModel) {
    suspend operator fun invoke() {
        model.screenEventNavigationRepository.emit(RememberMeScreen.Alternative)
        model.configRepository.update { it?.copy(componentConfig = null) }
    }
}
