package com.garvatro.components.redirecthandler.usecase

import android.net.Uri
import com.garvatro.components.interfaces.usecase.UseCase
import com.garvatro.components.redirecthandler.model.RedirectResult

/**
 * Maps a URL that the redirect reaches to its result, by the payment's two return URLs.
 *
 * A URL with the scheme, host, port and path of [successUrl] is a success; one with those of
 * [failureUrl] is a failure, whose decline reason is its "decline_reason" query parameter (or
 * none). Scheme and host compare case-insensitively, a trailing slash of the path is ignored, and
 * so are the queries of both. Any other URL gives null: the redirect goes on.
 */
internal class ProcessRedirectResultUseCase(
    successUrl: String,
    failureUrl: String,
) : UseCase<String, RedirectResult?> {

    private val success = Uri.parse(successUrl)
    private val failure = Uri.parse(failureUrl)

    override fun execute(data: String): RedirectResult? {
        val url = Uri.parse(data)
        return when {
            url.isReturnUrl(success) -> RedirectResult.Success
            url.isReturnUrl(failure) -> RedirectResult.Failure(url.getQueryParameter(DECLINE_REASON))
            else -> null
        }
    }

    private fun Uri.isReturnUrl(returnUrl: Uri): Boolean =
        isHierarchical &&
            scheme.equals(returnUrl.scheme, ignoreCase = true) &&
            host.equals(returnUrl.host, ignoreCase = true) &&
            port == returnUrl.port &&
            path.orEmpty().trimEnd('/') == returnUrl.path.orEmpty().trimEnd('/')

    private companion object {
        const val DECLINE_REASON = "decline_reason"
    }
}
