/*
 * Collects saved card rows and looks up card metadata from each row's BIN. It stores the result in
 * the view model's metadata map, keyed by card id, and then passes it to the remember-me callback,
 * which may reject the card.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.interfaces.model.CallbackResult
import com.garvatro.components.interfaces.model.CardMetadata
import com.garvatro.components.paymentmethods.core.savedcard.model.SavedCardRowItem
import com.garvatro.components.rememberme.wallet.WalletScreenViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class CardBinCollector(private val viewModel: WalletScreenViewModel) : FlowCollector<SavedCardRowItem> {
    override suspend fun emit(value: SavedCardRowItem) {
        handleCardBin(value)
    }

    suspend fun handleCardBin(item: SavedCardRowItem) {
        // The lookup runs on the view model's dispatcher. A null result, or a null from getOrNull,
        // ends here with no state change.
        withContext(viewModel.dispatcher) { BinLookupLambda(viewModel, item).invoke() }
            ?.getOrNull()
            ?.let { metadata ->
                viewModel.cardMetadataState.update { putCardMetadata(item, metadata, it) }
                // Only a Rejected result triggers handling. With no callback or any other result,
                // the stored metadata stands.
                viewModel.rememberMeCallback?.onCardBinChanged?.invoke(metadata)?.let {
                    if (it is CallbackResult.Rejected) {
                        viewModel.handleUnsupportedCard(it.errorMessage, metadata.scheme, item.id)
                    }
                }
            }
    }

    companion object {
        fun putCardMetadata(
            item: SavedCardRowItem,
            metadata: CardMetadata,
            currentMap: Map<String, CardMetadata>,
        ): Map<String, CardMetadata> {
            // Returns a new map and never mutates the current state. A repeated card id replaces
            // its earlier entry.
            return currentMap.toMutableMap().apply {
                put(item.id, metadata)
            }
        }
    }
}
