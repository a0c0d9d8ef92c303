/*
 * Performs the card tokenization call and maps its outcome to a ComponentResult. tokenize sends
 * the payload with the public key as a bearer token. A failed status goes to serverError, which
 * reads and parses the error body; a success without a body goes to internalError; anything else
 * becomes CardTokenDetails. Thrown IOExceptions become request errors and other unchecked
 * exceptions become internal errors, and every failure path logs its error once. The companion
 * builds the Retrofit API for an environment with one shared Moshi instance.
 */
package com.garvatro.components.card.network

import com.garvatro.components.interfaces.Environment
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.error.CheckoutErrorCode
import com.garvatro.components.interfaces.error.toInternalErrorDetails
import com.garvatro.components.interfaces.error.toRequestErrorDetails
import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.model.CardTokenDetails
import com.garvatro.components.interfaces.model.ComponentResult
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.io.IOException

/**
 * Sends a card to the tokens endpoint and turns the answer into a result: the token details, or
 * a request error (with the API's error codes), a network error or an internal error.
 */
internal class CardTokenizer(
    private val api: CardTokenizeApi,
    private val publicKey: String,
    private val logger: Logger,
    private val logDetails: LogDetails,
) {

    /**
     * Reading errorBody().string() blocks, so the whole exchange runs on the IO dispatcher.
     */
    suspend fun tokenize(data: CardTokenData): ComponentResult<CardTokenDetails, CheckoutError> = withContext(Dispatchers.IO) {
        try {
            // A key k goes out as "Bearer k"; the other headers keep their defaults.
            val response = api.createCardToken(authorization = "$BEARER_PREFIX $publicKey", body = CardTokenPayload(data))
            // Retrofit gives a null body for an unsuccessful status, so the status is checked
            // first.
            val body = response.body()
            when {
                !response.isSuccessful -> ComponentResult.Failure(serverError(response.code(), response.errorBody()?.string()))
                body == null -> ComponentResult.Failure(internalError("Success response is null, can not be parsed"))
                else -> ComponentResult.Success(
                    CardTokenDetails(body.token, body.expiresOn, body.scheme, body.bin, body.last4),
                )
            }
        } catch (e: IOException) {
            // Covers I/O failures of the call and of reading the error body.
            val error = CheckoutError.Request(
                message(e.message ?: "Network request is unsuccessful"),
                CheckoutErrorCode.TOKENIZE_REQUEST_FAILED,
                logDetails.toRequestErrorDetails(),
            )
            logger.logError(error, e.stackTraceToString())
            ComponentResult.Failure(error)
        } catch (e: RuntimeException) {
            // Other unchecked exceptions, such as a JSON data mismatch in the reply, become
            // internal errors.
            ComponentResult.Failure(internalError(e.message ?: "Card tokenization failed due to an internal error"))
        }
    }

    private fun serverError(status: Int, raw: String?): CheckoutError {
        // A blank body counts as none: status 401 with an empty body gives the message "Card
        // tokenization request failed: HTTP 401".
        val text = raw?.takeUnless { it.isBlank() }
        // A body that is not the expected JSON leaves parsed null instead of throwing, so the
        // error codes and request id stay null.
        val parsed = text?.let { runCatching { ERROR_ADAPTER.fromJson(it) }.getOrNull() }
        val error = CheckoutError.Request(
            message(text ?: "HTTP $status"),
            CheckoutErrorCode.TOKENIZE_REQUEST_FAILED,
            logDetails.toRequestErrorDetails(null, parsed?.errorCodes, parsed?.requestId, status),
        )
        logger.logError(error, "serverError: httpStatus=$status errorType=${parsed?.errorType} errorCodes=${parsed?.errorCodes}")
        return error
    }

    private fun internalError(reason: String): CheckoutError {
        val error = CheckoutError.Internal(message(reason), CheckoutErrorCode.TOKENIZE_REQUEST_FAILED, logDetails.toInternalErrorDetails())
        logger.logError(error, reason)
        return error
    }

    private fun message(reason: String) = "Card tokenization request failed: $reason"

    companion object {
        private const val BEARER_PREFIX = "Bearer"
        private const val API_URL_PRODUCTION = "https://api.garvatro.com/"
        private const val API_URL_SANDBOX = "https://api.sandbox.garvatro.com/"

        /**
         * The reflective Kotlin adapter applies constructor defaults, so absent ErrorResponse
         * fields read as null.
         */
        private val MOSHI: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        private val ERROR_ADAPTER = MOSHI.adapter(ErrorResponse::class.java)

        /** The API of the environment's base URL (the system property components.api.url overrides it). */
        fun api(environment: Environment): CardTokenizeApi = Retrofit.Builder()
            .baseUrl(environment.apiUrl(API_URL_PRODUCTION, API_URL_SANDBOX))
            .addConverterFactory(MoshiConverterFactory.create(MOSHI))
            .build()
            .create(CardTokenizeApi::class.java)
    }
}
