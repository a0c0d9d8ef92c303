/*
 * Wraps a suspending BIN lookup on the wallet view model for a single saved card row.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.paymentmethods.core.savedcard.model.SavedCardRowItem
import com.garvatro.components.rememberme.wallet.WalletScreenViewModel

internal class BinLookupLambda(private val viewModel: WalletScreenViewModel, private val item: SavedCardRowItem) {
    /**
     * A card with no bin still triggers a lookup, with an empty string.
     */
    suspend operator fun invoke() = viewModel.binLookup(item.bin ?: "")
}
