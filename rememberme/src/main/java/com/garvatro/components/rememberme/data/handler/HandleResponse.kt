/*
 * Runs one Retrofit call and turns its outcome into a Result. A successful response with a
 * non-null body yields its headers and body; any other response or exception yields a failure.
 */
package com.garvatro.components.rememberme.data.handler

import com.garvatro.components.rememberme.model.HttpErrorException
import okhttp3.Headers
import retrofit2.Response
import java.util.concurrent.CancellationException

internal suspend fun <T : Any> handleResponse(apiCall: suspend () -> Response<T>): Result<Pair<Headers, T>> =
    try {
        val response = apiCall()
        val body =
            if (!response.isSuccessful) {
                null
            } else {
                response.body()
            }
        // A 2xx response whose body is null also ends up here, so it fails with HttpErrorException
        // and its status code.
        if (body != null) {
            Result.success(response.headers() to body)
        } else {
            // use closes the error body after reading it; errorBody stays null when there is none.
            val errorBody = response.errorBody()?.use { it.string() }
            Result.failure(
                HttpErrorException(
                    code = response.code(),
                    errorBody = errorBody
                )
            )
        }
    } catch (ce: CancellationException) {
        // Cancellation must reach the calling coroutine instead of becoming a failed result
        throw ce
    } catch (e: Exception) {
        // Any other exception thrown by the call becomes a failed Result instead of propagating.
        Result.failure(e)
    }
