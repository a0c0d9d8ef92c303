/*
 * Function object that forwards a logout click to the wallet view model.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.wallet.WalletScreenViewModel

internal class WalletLogoutReference(private val model: WalletScreenViewModel) : () -> Unit {
    override fun invoke() {
        model.onLogoutClick()
    }
}
