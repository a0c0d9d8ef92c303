/*
 * Function object that forwards the default-payment checkbox state to the wallet view model
 * unchanged.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.wallet.WalletScreenViewModel

internal class WalletDefaultPaymentReference(private val model: WalletScreenViewModel) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        model.onDefaultPaymentCheckedChange(checked)
    }
}
