/*
 * Wraps one suspending Retrofit call in a flow that emits a single ResultWrapper. Every outcome is
 * tagged with the caller's error code: a body, an empty success, an HTTP error with its parsed
 * body, a transport failure, or any other exception. Subclasses pass the code and the call to
 * invoke.
 */
package com.garvatro.components.core.usecase

import com.garvatro.components.core.network.model.response.ErrorResponse
import com.garvatro.components.core.network.model.response.ResultWrapper
import com.garvatro.components.interfaces.error.CheckoutErrorCode
import com.squareup.moshi.JsonAdapter
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Response

/**
 * Runs one payment-session call as a flow of one result: the body of a successful answer, or an
 * error carrying [CheckoutErrorCode], the HTTP status and the parsed error body.
 */
abstract class PaymentSessionUseCase<T>(
    private val errorResponseAdapter: JsonAdapter<ErrorResponse>,
) {
    protected operator fun invoke(
        errorCode: CheckoutErrorCode,
        call: suspend () -> Response<T>,
    ): Flow<ResultWrapper<T>> = flow {
        // Each handled outcome becomes a value here, so emit runs once after the try.
        val result = try {
            val response = call()
            val body = response.body()
            when {
                response.isSuccessful && body != null -> ResultWrapper.Success(body)
                // A 2xx with no body, such as a 204, is still an error and keeps that status.
                response.isSuccessful -> ResultWrapper.Error(
                    errorCode, "Success response is null, can not be parsed", response.code(),
                )
                else -> {
                    // Reading the error body may throw. A failed read, a blank body or JSON the
                    // adapter can't parse all leave errorResponse null, while the status code is
                    // still reported.
                    val raw = runCatching { response.errorBody()?.string() }.getOrNull()
                    val errorResponse = raw?.takeUnless { it.isBlank() }
                        ?.let { runCatching { errorResponseAdapter.fromJson(it) }.getOrNull() }
                    ResultWrapper.Error(errorCode, "HTTP ${response.code()}", response.code(), errorResponse)
                }
            }
        } catch (e: CancellationException) {
            // CancellationException is an Exception, so without this rethrow the last catch would
            // report a cancelled collection as a failed request.
            throw e
        } catch (e: IOException) {
            // An IOException means no answer arrived, so the error has no status code and is
            // flagged as a network error.
            ResultWrapper.Error(errorCode, e.message ?: "Network request is unsuccessful", isNetworkError = true)
        } catch (e: Exception) {
            ResultWrapper.Error(errorCode, e.message ?: "Request failed due to an internal error")
        }
        emit(result)
    }
}
