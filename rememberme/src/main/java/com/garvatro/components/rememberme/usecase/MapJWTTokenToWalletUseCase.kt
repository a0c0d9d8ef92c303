package com.garvatro.components.rememberme.usecase

import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.error.CheckoutErrorCode
import com.garvatro.components.interfaces.error.toPaymentMethodErrorDetails
import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.rememberme.data.ConsumerRepository
import com.garvatro.components.rememberme.model.GetWalletResponse
import com.garvatro.components.rememberme.utils.ErrorMessages
import com.garvatro.components.rememberme.utils.JWTDecoder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

/**
 * Thin orchestrator for JWT → wallet response pipeline.
 *
 * Non-empty, distinct tokens are decoded to their `sub` claim; decode problems are logged,
 * and the wallet is fetched on [networkScope] only when a consumer id could be extracted.
 */
internal class MapJWTTokenToWalletUseCase(
    private val jwtDecoder: JWTDecoder,
    private val consumerRepository: ConsumerRepository,
    private val jwtTokenRepository: PrimitiveStateFlowRepository<String>,
    private val logger: Logger,
    private val logDetails: LogDetails,
    private val networkScope: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Null and empty tokens are dropped, and a token equal to the previous one is skipped, so
     * re-emitting the same token never refetches the wallet.
     */
    internal suspend operator fun invoke(): Flow<Result<GetWalletResponse>> = jwtTokenRepository.flow
        .mapNotNull { it }
        .filter { it.isNotEmpty() }
        .distinctUntilChanged()
        .map { token -> token to runCatching { jwtDecoder.getSub(token) } }
        .map { (token, subResult) ->
            // A successful decode without a usable claim is logged and becomes a failure too
            if (subResult.isSuccess && subResult.getOrNull().isNullOrEmpty()) {
                logger.logError(consumerDecodeError)
            }
            subResult.exceptionOrNull()?.let {
                logger.logError(consumerDecodeError, it.stackTraceToString())
            }
            // A thrown decode, a null claim and an empty `sub` all reach the failure branch.
            token to subResult.getOrNull()?.ifEmpty { null }
        }
        .map { (token, consumerId) ->
            if (consumerId == null) {
                // A decode failure becomes a failure item instead of ending the flow, so later
                // tokens are still handled.
                Result.failure(consumerDecodeError)
            } else {
                // Only the wallet fetch moves to `networkScope`; decoding and logging run in the
                // collector's context.
                withContext(networkScope) {
                    consumerRepository.getWallet(token, consumerId)
                }
            }
        }

    private val consumerDecodeError: CheckoutError.Validation by lazy {
        CheckoutError.Validation(
            ErrorMessages.CONSUMER_TOKEN_DECODED_FAILED,
            CheckoutErrorCode.VALIDATION_FAILED,
            logDetails.toPaymentMethodErrorDetails()
        )
    }
}
