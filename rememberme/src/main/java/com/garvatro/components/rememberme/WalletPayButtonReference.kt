/*
 * Function object that forwards a pay button click to the wallet view model.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.wallet.WalletScreenViewModel

internal class WalletPayButtonReference(private val model: WalletScreenViewModel) : () -> Unit {
    override fun invoke() {
        model.onPayButtonClick()
    }
}
