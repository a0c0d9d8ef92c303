/*
 * Builds CVV tokenize handlers and supplies the API, the public key and the failure builders they
 * call into. Each failure path builds a CheckoutError with code TOKENIZE_REQUEST_FAILED, logs it
 * with a debug suffix and wraps it in CardCvvTokenizeResult.Failure. Server and network errors
 * become Request errors with request details, while a null success body or an unexpected exception
 * becomes an Internal error. Only handleServerError reads the response body, using the Moshi
 * adapter to pull out error codes, request id and error type.
 */
package com.garvatro.components.core.common.components

import com.garvatro.components.core.CardCvvHandlerProvider
import com.garvatro.components.core.data.remote.CardCvvTokenizeApi
import com.garvatro.components.core.error.CommonErrorMessages
import com.garvatro.components.core.network.model.response.ErrorResponse
import com.garvatro.components.interfaces.component.CardCvvTokenizeHandler
import com.garvatro.components.interfaces.component.CardCvvTokenizeResult
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.error.CheckoutErrorCode
import com.garvatro.components.interfaces.error.toInternalErrorDetails
import com.garvatro.components.interfaces.error.toRequestErrorDetails
import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.insight.Logger
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

internal class CardCvvTokenizeHandlerFactory(
    internal val api: CardCvvTokenizeApi,
    internal val publicKey: String,
    private val logger: Logger,
    private val logDetails: LogDetails,
    private val errorResponseAdapter: JsonAdapter<ErrorResponse>,
) {
    /**
     * Passing this factory means every handler built uses the same api and publicKey and sends its
     * failures back here.
     */
    fun create(): CardCvvTokenizeHandler = CardCvvHandlerProvider(this)

    // Builds a failure from an unsuccessful response, parsing the error body when it is present.
    internal fun handleServerError(response: Response<*>): CardCvvTokenizeResult.Failure {
        // Reading the error body can throw, so any exception becomes null, and a blank body counts
        // as missing. For example, an empty 502 body leaves raw null, and the message falls back
        // to "HTTP 502".
        val raw = runCatching { response.errorBody()?.string() }.getOrNull()
            ?.takeUnless { it.isBlank() }
        // Malformed JSON yields null instead of throwing, so the codes and request id in the
        // details are null, while the raw body still goes into the message.
        val parsedErrorResponse = raw?.let { errResponseBody ->
            runCatching { errorResponseAdapter.fromJson(errResponseBody) }.getOrNull()
        }
        val error = CheckoutError.Request(
            CommonErrorMessages.buildCvvTokenizeRequestFailedErrorMessage(
                raw ?: "HTTP ${response.code()}",
            ),
            CheckoutErrorCode.TOKENIZE_REQUEST_FAILED,
            logDetails.toRequestErrorDetails(
                null,
                parsedErrorResponse?.errorCodes,
                parsedErrorResponse?.requestId,
                response.code(),
            ),
        )
        logger.logError(
            error,
            "serverError: httpStatus=${response.code()} " +
                "errorType=${parsedErrorResponse?.errorType ?: "null"} " +
                "errorCodes=${parsedErrorResponse?.errorCodes ?: "null"}",
        )
        return CardCvvTokenizeResult.Failure(error)
    }

    /**
     * Used when a response succeeded but had no body; the HTTP status appears only in the debug
     * message.
     */
    internal fun handleNullResponseBody(response: Response<*>): CardCvvTokenizeResult.Failure {
        val debugMessage = "nullResponseBody: httpStatus=${response.code()}"
        val errorMsg = "Success response is null, can not be parsed"
        val checkoutError = CheckoutError.Internal(
            CommonErrorMessages.buildCvvTokenizeRequestFailedErrorMessage(errorMsg),
            CheckoutErrorCode.TOKENIZE_REQUEST_FAILED,
            logDetails.toInternalErrorDetails(),
        )
        logger.logError(checkoutError, debugMessage)
        return CardCvvTokenizeResult.Failure(checkoutError)
    }

    /**
     * The full stack trace goes to the logger as the debug suffix, while the error message keeps
     * only the exception message or a fallback.
     */
    internal fun internalErrorFailure(e: Exception): CardCvvTokenizeResult.Failure {
        val message = e.message ?: "CVV tokenization failed due to an internal error"
        val stackTrace = e.stackTraceToString()
        val checkoutError = CheckoutError.Internal(
            CommonErrorMessages.buildCvvTokenizeRequestFailedErrorMessage(message),
            CheckoutErrorCode.TOKENIZE_REQUEST_FAILED,
            logDetails.toInternalErrorDetails(),
        )
        logger.logError(checkoutError, stackTrace)
        return CardCvvTokenizeResult.Failure(checkoutError)
    }

    internal fun networkErrorFailure(e: Exception): CardCvvTokenizeResult.Failure {
        val error = CheckoutError.Request(
            CommonErrorMessages.buildCvvTokenizeRequestFailedErrorMessage(
                e.message ?: "Network request is unsuccessful",
            ),
            CheckoutErrorCode.TOKENIZE_REQUEST_FAILED,
            logDetails.toRequestErrorDetails(),
        )
        logger.logError(error, e.stackTraceToString())
        return CardCvvTokenizeResult.Failure(error)
    }

    companion object {
        internal const val BEARER_PREFIX = "Bearer"
    }
}
