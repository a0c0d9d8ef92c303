/*
 * Calls the view model's onAlternative first, then emits RememberMeScreen.Alternative on its
 * screen events, which may suspend until collectors take it.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.model.RememberMeScreen
import com.garvatro.components.rememberme.wallet.WalletScreenViewModel

internal class EmitAlternativeScreen(private val viewModel: WalletScreenViewModel) {

    suspend operator fun invoke() {
        viewModel.onAlternative()
        viewModel.screenEvents.emit(
            RememberMeScreen.Alternative,
        )
    }
}
