/*
 * Holds, as public read-only properties, every collaborator the saved-card payment flow needs, so
 * one injected object replaces a long parameter list. UseCaseModule builds it by passing the
 * sixteen constructor arguments positionally. The only mutable member is handlePayButtonTap, which
 * starts as null and stays null until some code assigns a handler.
 */
package com.garvatro.components.rememberme.model

import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository
import com.garvatro.components.interfaces.data.PrimitiveStateRepository
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.interfaces.model.CardMetadata
import com.garvatro.components.interfaces.model.PayRequestPayload
import com.garvatro.components.interfaces.model.TokenDetails
import com.garvatro.components.interfaces.model.TokenDetailsResponse
import com.garvatro.components.paymentmethods.core.savedcard.SavedCardCvvComponents
import com.garvatro.components.rememberme.data.ConsumerRepository
import com.garvatro.components.rememberme.data.PaymentStateRepository
import com.garvatro.components.rememberme.ui.manager.RMStateManager
import com.garvatro.components.rememberme.utils.JWTDecoder

/** Everything paying with a saved card needs. [handlePayButtonTap] runs after the CVV check passes. */
@Suppress("LongParameterList")
internal class SubmitSavedCardUseCaseRequest(
    val jwtDecoder: JWTDecoder,
    val consumerRepository: ConsumerRepository,
    val savedCardCvvComponents: SavedCardCvvComponents,
    val jwtTokenRepository: PrimitiveStateFlowRepository<String>,
    val publicKey: String,
    val onPayRememberMe: (PayRequestPayload.RememberMe) -> Unit,
    val walletRepository: PrimitiveStateFlowRepository<GetWalletResponse>,
    val walletScreenViewStateRepository: PrimitiveStateFlowRepository<WalletScreenViewState>,
    val tokenDetailsMapper: Mapper<TokenDetailsResponse, TokenDetails>,
    val onError: ((CheckoutError) -> Unit)?,
    val logDetails: LogDetails,
    val rememberMeCallback: RememberMeCallback,
    val rmStateManager: RMStateManager,
    val logger: Logger,
    val cardMetadataRepository: PrimitiveStateRepository<Map<String, CardMetadata>>,
    val paymentStateRepository: PaymentStateRepository,
) {
    /**
     * A plain var with no synchronisation, so the last assignment wins. Because UseCaseModule
     * provides this object without a scope, each injection point gets its own instance and its own
     * handler slot.
     */
    var handlePayButtonTap: (suspend () -> Boolean)? = null
}
