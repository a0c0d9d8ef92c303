/*
 * Clears the consumer's state synchronously, with no server call: both repositories are set to
 * null and the CVV components are cleared.
 */
package com.garvatro.components.rememberme.usecase

import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository
import com.garvatro.components.paymentmethods.core.savedcard.SavedCardCvvComponents
import com.garvatro.components.rememberme.model.GetWalletResponse

/** Forgets the consumer: wallet, client token and the CVV fields of its cards. */
internal class LogoutUseCase(
    private val walletRepository: PrimitiveStateFlowRepository<GetWalletResponse>,
    private val jwtTokenRepository: PrimitiveStateFlowRepository<String>,
    private val savedCardCvvComponents: SavedCardCvvComponents,
) {
    operator fun invoke() {
        walletRepository.update(null)
        jwtTokenRepository.update(null)
        savedCardCvvComponents.clear()
    }
}
