/*
 * Watches the selected method id in the view model state, looks up that method's card metadata,
 * and passes each non-empty IIN to checkoutComponentsInternal.updateCardBin.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.wallet.WalletScreenViewModel

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

internal class ObserveSelectedMethodId(private val viewModel: WalletScreenViewModel) {
    suspend operator fun invoke() {
        // A null selection becomes an empty string and is filtered out. A failed lookup, or
        // missing bin data, maps to null and is dropped by mapNotNull.
        viewModel.state.map { state -> state.selectedMethodId.orEmpty() }
            .filter { methodId -> methodId.isNotEmpty() }
            .mapNotNull { methodId ->
                when (val result = viewModel.cardMetadataRepository.getCardMetadata(methodId)) {
                    is CheckoutResult.Success -> result.data.binData?.iin
                    is CheckoutResult.Failure -> null
                }
            }
            .filter { cardBin -> cardBin.isNotEmpty() }
            .collect { cardBin -> viewModel.checkoutComponentsInternal.updateCardBin(cardBin) }
    }
}
