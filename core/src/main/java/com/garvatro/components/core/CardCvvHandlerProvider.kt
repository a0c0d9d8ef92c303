/*
 * Implements CardCvvTokenizeHandler by posting the CVV through the factory's API with the
 * factory's public key as a bearer token. The outcome becomes a CardCvvTokenizeResult, a success
 * with the token and its expiry or a failure built by the factory.
 */
package com.garvatro.components.core

import com.garvatro.components.core.common.components.CardCvvTokenizeHandlerFactory
import com.garvatro.components.core.network.model.request.CardCvvTokenData
import com.garvatro.components.core.network.model.request.CardCvvTokenPayload
import com.garvatro.components.interfaces.component.CardCvvTokenizeHandler
import com.garvatro.components.interfaces.component.CardCvvTokenizeResult
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Tokenizes a CVV with POST /tokens; the factory turns every way the call can fail into its
 * failure.
 */
internal class CardCvvHandlerProvider(
    private val factory: CardCvvTokenizeHandlerFactory,
) : CardCvvTokenizeHandler {

    override suspend fun invoke(cvv: String): CardCvvTokenizeResult = try {
        val response = factory.api.createCvvToken(
            authorization = "${CardCvvTokenizeHandlerFactory.BEARER_PREFIX} ${factory.publicKey}",
            body = CardCvvTokenPayload(CardCvvTokenData(cvv)),
        )
        val body = response.body()
        when {
            // The status is checked before the body, because an unsuccessful response has no
            // parsed body and would otherwise be handled as a null-body response.
            !response.isSuccessful -> factory.handleServerError(response)
            body == null -> factory.handleNullResponseBody(response)
            else -> CardCvvTokenizeResult.Success(body.token, body.expiresOn)
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the calling coroutine still stops. This catch must stay
        // before the Exception catch, which would otherwise take it.
        throw e
    } catch (e: IOException) {
        // Transport failures such as a lost connection become the network-error failure; any other
        // exception becomes the internal-error failure.
        factory.networkErrorFailure(e)
    } catch (e: Exception) {
        factory.internalErrorFailure(e)
    }
}
